package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SvgShapeBox extends SvgTransformElement
{
  private static final String[] MESSAGES = { decode( toChars( "" ) ), decode( toChars( "" ) ) };
  public Disposable x = null;
  public Disposable y = null;
  public Disposable width = null;
  public Disposable height = null;
  public Disposable offset = null;

  // XOR-decodes a masked string
  private static char[] toChars( String s )
  {
    char ac[] = s.toCharArray();
    if (ac.length == 1) {
      ac[0] ^= 0x11;
    }
    return ac;
  }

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
        x = disposable;
        break;
      case 10:
        y = disposable;
        break;
      case 11:
        if (disposable.getValue() < 0.0F) {
          throw new DrawException( MESSAGES[1] );
        }
        width = disposable;
        break;
      case 20:
        height = disposable;
        break;
      case 19:
        offset = disposable;
        break;
    }
  }

  @Override
  public void clear()
  {
    super.clear();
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
    if (offset != null) {
      offset.clear();
      offset = null;
    }
  }
}
