/*
 * Holds an image element's optional transform, its href and its x, y, width and height values. The
 * parser fills these one at a time through the two setAttribute overloads. Unknown properties are
 * logged as warnings and ignored, while a negative width or height raises DrawException. clear
 * releases each value and drops every reference.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SvgImage extends SvgElementBase
  implements SvgTransformHolder
{
  private static final String[] MESSAGES = { decode( toChars( "" ) ), decode( toChars( "" ) ), decode( toChars( "" ) ) };
  private Matrix transform = null;
  private String href = null;
  Disposable x;
  Disposable y;
  Disposable width;
  Disposable height;

  public SvgImage()
  {
    x = null;
    y = null;
    width = null;
    height = null;
  }

  @Override
  public void setTransform( Matrix matrix )
  {
    transform = matrix;
  }

  @Override
  public void setAttribute( Property property, Disposable disposable )
    throws DrawException
  {
    // PropertyIndex.caseIndex maps each Property to a case number. Here cases 1 and 2 set the
    // position and cases 5 and 6 set the size.
    switch ( PropertyIndex.caseIndex[ property.ordinal() ] )
    {
      case 1:
        x = disposable;
        return;
      case 2:
        y = disposable;
        return;
      case 5:
        width = disposable;
        // The value is stored before the check, so a negative width that is rejected still remains
        // in the field until clear runs.
        if (disposable.getValue() < 0.0F) {
          throw new DrawException( MESSAGES[0] );
        }
        return;
      case 6:
        height = disposable;
        if (disposable.getValue() < 0.0F) {
          throw new DrawException( MESSAGES[2] );
        }
        return;
    }
    DebugLog.logWarning( MESSAGES[1] + property.name() );
  }

  @Override
  public void setAttribute( Property property, String value )
    throws DrawException
  {
    // href is the only string attribute this element accepts. Any other string property is logged
    // and dropped.
    if (property == Property.href) {
      href = value;
    }
    else {
      DebugLog.logWarning( MESSAGES[1] + property.name() );
    }
  }

  @Override
  public void clear()
  {
    super.clear();
    transform = null;
    href = null;
    if (x != null) {
      x.clear();
      x = null;
    }
    if (y != null) {
      y.clear();
      y = null;
    }
    if (width != null) {
      width.clear();
      width = null;
    }
    if (height != null) {
      height.clear();
      height = null;
    }
  }

  // XOR-decodes a masked string
  private static char[] toChars( String s )
  {
    char ac[] = s.toCharArray();
    if (ac.length == 1) {
      ac[0] ^= 0x2a;
    }
    return ac;
  }

  /**
   * XORs each character with a five-step repeating key and interns the result.
   */
  private static String decode( char ac[] )
  {
    int i = ac.length;
    for (int j = 0; i > j; j++) {
      ac[j] ^= ( (j % 5 == 0) ? '\001' : (j % 5 == 1) ? 'i' : (j % 5 == 2) ? '\025' : (j % 5 == 3) ? 'l' : '*' );
    }
    return new String( ac ).intern();
  }

  @Override
  public Matrix getTransform()
  {
    return transform;
  }

  public final String getHref()
  {
    return href;
  }

}
