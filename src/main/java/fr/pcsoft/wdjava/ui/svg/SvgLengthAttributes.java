/*
 * Element that holds two endpoints, x1 and y1 and x2 and y2, on top of an inherited transform.
 * setAttribute chooses which value to set from the PropertyIndex.caseIndex case number. Properties
 * outside those four cases are logged as warnings and ignored, and the stored values are not
 * range-checked. clear first releases the superclass state and then each endpoint value.
 */
package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SvgLengthAttributes extends SvgTransformElement
{
  private static final String MESSAGE = decode( toChars( "" ) );
  public Disposable x1 = null;
  public Disposable y1 = null;
  public Disposable x2 = null;
  public Disposable y2 = null;

  // XOR-decodes a masked string
  private static char[] toChars( String s )
  {
    char ac[] = s.toCharArray();
    if (ac.length == 1) {
      ac[0] ^= 6;
    }

    return ac;
  }

  /**
   * XORs each character with a key that repeats every five positions and interns the result.
   */
  private static String decode( char ac[] )
  {
    int i = ac.length;
    for (int j = 0; i > j; j++) {
      ac[j] ^= ( (j % 5 == 0) ? 4 : (j % 5 == 1) ? '!' : (j % 5 == 2) ? 'y' : (j % 5 == 3) ? '_' : '\006' );
    }
    return new String( ac ).intern();
  }

  @Override
  public void setAttribute( Property property, Disposable disposable )
    throws DrawException
  {
    // Cases 12 to 15 map, in order, to x1, y1, x2 and y2.
    switch ( PropertyIndex.caseIndex[ property.ordinal() ] ) {
      default:
        DebugLog.logWarning( MESSAGE + property.name() );
        break;

      case 12:
        x1 = disposable;
        break;

      case 13:
        y1 = disposable;
        break;

      case 14:
        x2 = disposable;
        break;

      case 15:
        y2 = disposable;
        break;
    }
  }

  @Override
  public void clear()
  {
    super.clear();
    if (x1 != null) {
      x1.clear();
      x1 = null;
    }
    if (y1 != null) {
      y1.clear();
      y1 = null;
    }
    if (x2 != null) {
      x2.clear();
      x2 = null;
    }
    if (y2 != null) {
      y2.clear();
      y2 = null;
    }
  }
}
