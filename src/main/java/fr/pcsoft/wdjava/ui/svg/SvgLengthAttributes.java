package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SvgLengthAttributes extends SvgTransformElement
{
  private static final String MESSAGE = decode( toChars( "" ) );
  public Disposable xLength = null;
  public Disposable yLength = null;
  public Disposable widthLength = null;
  public Disposable heightLength = null;

  // XOR-decodes a masked string
  private static char[] toChars( String s )
  {
    char ac[] = s.toCharArray();
    if (ac.length == 1) {
      ac[0] ^= 6;
    }

    return ac;
  }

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
    switch ( PropertyIndex.caseIndex[ property.ordinal() ] ) {
      default:
        DebugLog.logWarning( MESSAGE + property.name() );
        break;

      case 12:
        xLength = disposable;
        break;

      case 13:
        yLength = disposable;
        break;

      case 14:
        widthLength = disposable;
        break;

      case 15:
        heightLength = disposable;
        break;
    }
  }

  @Override
  public void clear()
  {
    super.clear();
    if (xLength != null) {
      xLength.clear();
      xLength = null;
    }
    if (yLength != null) {
      yLength.clear();
      yLength = null;
    }
    if (widthLength != null) {
      widthLength.clear();
      widthLength = null;
    }
    if (heightLength != null) {
      heightLength.clear();
      heightLength = null;
    }
  }
}
