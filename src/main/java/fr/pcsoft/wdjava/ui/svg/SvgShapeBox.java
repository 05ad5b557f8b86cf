/*
 * Element that holds a center (cx, cy), a radius r and a focal point (fx, fy), on top of an
 * inherited transform. The parser fills these through setAttribute. A negative radius is rejected
 * with DrawException, and unknown properties are logged as warnings and ignored. clear releases
 * the superclass state first and then each value.
 */
package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SvgShapeBox extends SvgTransformElement
{
  private static final String[] MESSAGES = { decode( toChars( "" ) ), decode( toChars( "" ) ) };
  public Disposable cx = null;
  public Disposable cy = null;
  public Disposable r = null;
  public Disposable fy = null;
  public Disposable fx = null;

  // XOR-decodes a masked string
  private static char[] toChars( String s )
  {
    char ac[] = s.toCharArray();
    if (ac.length == 1) {
      ac[0] ^= 0x11;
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
      ac[j] ^= ( (j % 5 == 0) ? 'j' : (j % 5 == 1) ? 's' : (j % 5 == 2) ? '4' : (j % 5 == 3) ? 'g' : '\021' );
    }
    return new String( ac ).intern();
  }

  @Override
  public void setAttribute( Property property, Disposable disposable )
    throws DrawException
  {
    switch ( PropertyIndex.caseIndex[ property.ordinal() ] )
    {
      default:
        DebugLog.logWarning( MESSAGES[0] + property.name() );
        break;
      case 9:
        cx = disposable;
        break;
      case 10:
        cy = disposable;
        break;
      case 11:
        // Unlike the other cases, the check comes before the store, so r keeps its previous value
        // when this throws.
        if (disposable.getValue() < 0.0F) {
          throw new DrawException( MESSAGES[1] );
        }
        r = disposable;
        break;
      case 20:
        fy = disposable;
        break;
      case 19:
        fx = disposable;
        break;
    }
  }

  @Override
  public void clear()
  {
    super.clear();
    if (cx != null) {
      cx.clear();
      cx = null;
    }
    if (cy != null) {
      cy.clear();
      cy = null;
    }
    if (r != null) {
      r.clear();
      r = null;
    }
    if (fy != null) {
      fy.clear();
      fy = null;
    }
    if (fx != null) {
      fx.clear();
      fx = null;
    }
  }
}
