/*
 * BaseStyle supplies the shared lookup logic for styles, while subclasses hold the actual values.
 * Here getProperty and setProperty only log the key between two fixed messages and store nothing,
 * so each subclass overrides them for the keys it keeps. getPropertyOrDefault and
 * getPropertyResolved are built on whatever getProperty a subclass provides. The resolved lookup
 * climbs getParent links when a value is missing or equals DEFAULT_MARKER, and it turns a derived
 * element into a concrete one. getElement and getParent return null here, so a style that does not
 * override them has no parent and falls back to the global defaults.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Basic scheme, to be extended.
 */
public abstract class BaseStyle implements Style
{
  /**
   * Built once at class load; index 0 is written before the key and index 1 after it in both log
   * calls.
   */
  private static final String[] logMessages = {
      decodeString( toDecodeChars( "" ) ),
      decodeString( toDecodeChars( "" ) )
  };

  /**
   * With allowDerivation false, returns getElement() unchanged, possibly null. Otherwise a null
   * element is looked up through a BaseStyle parent, or taken from Elements.getDefault() when
   * there is no parent or the parent is another Style type; a derived element is resolved against
   * this style.
   */
  private fr.pcsoft.wdjava.ui.element.Element resolveElement( boolean allowDerivation )
  {
    fr.pcsoft.wdjava.ui.element.Element element = getElement();
    if( allowDerivation )
    {
      if( element == null ) {
        Style parent = getParent();
        if( parent!=null && parent instanceof BaseStyle ) {
          element = ( ( BaseStyle ) parent ).resolveElement( allowDerivation );
        }
        else {
          element = fr.pcsoft.wdjava.ui.element.Elements.getDefault();
        }
      }
      else {
        // Derived element.
        if( element.isDerived()) {
          element = ( ( fr.pcsoft.wdjava.ui.element.DerivedElement ) element ).resolve( this );
        }
      }
    }
    return element;
  }

  /**
   * Rewrites the array in place, XORing each char with one of five fixed chars picked by index mod
   * 5 (indices 0, 5, 10… use 'm'). The result is interned so equal texts share one String
   * instance.
   */
  private static String decodeString(char[] p_name) {
    char code = 0x00;
    for( int i = 0, len = p_name.length; len > i; i++ ) {
      code = p_name[i];
      switch( i % 5 ) {
        case 0:
          p_name[i] = ( char ) (code ^ 'm');
          break;
        case 1:
          p_name[i] = ( char ) (code ^ '\u001a');
          break;
        case 2:
          p_name[i] = ( char ) (code ^ '_');
          break;
        case 3:
          p_name[i] = ( char ) (code ^ 'j');
          break;
        default:
          p_name[i] = ( char ) (code ^ 's');
      }
    }
    return new String( p_name ).intern();
  }

  /**
   * A one-char input is XORed with 's' here and then with 'm' at index 0 in decodeString, so it
   * goes through two XORs; longer inputs pass through untouched.
   */
  private static char[] toDecodeChars( String s ) {
    final char[] characters = s.toCharArray();
    if( characters.length == 1 ) {
      characters[0] ^= 's';
    }
    return characters;
  }

  @Override
  public Object getProperty( int key ) {
    DebugLog.log( logMessages[0] + key + logMessages[1] );
    return null;
  }

  @Override
  public Object getPropertyOrDefault( int key, Object value )
  {
    Object property = getProperty( key );
    return property != null ? property : value;
  }

  @Override
  public Object getPropertyResolved( int key, boolean allowDerivation )
  {
    // When the value is missing and derivation is allowed, asks the parent chain; at the root only
    // KEY_ELEMENT gets a default (Elements.getDefault()), and every other key stays null.
    Object value = getProperty( key );
    if( value == null && allowDerivation ) {
      Style parent = getParent();
      if( parent != null ) {
        value = parent.getPropertyResolved( key, allowDerivation );
      }
      else {
        if( key == Style.KEY_ELEMENT ) {
          value = fr.pcsoft.wdjava.ui.element.Elements.getDefault();
        }
        else {
          value = null;
        }
      }
    }
    else if( allowDerivation && key == Style.KEY_ELEMENT && (( fr.pcsoft.wdjava.ui.element.Element ) value).isDerived() ) {
      value = ((fr.pcsoft.wdjava.ui.element.DerivedElement) value).resolve(this);
    }
    else {
      // DEFAULT_MARKER, compared by reference, means inherit. For example, a child whose KEY_BRUSH
      // is the marker and whose parent holds brush B resolves to B; at the root it becomes
      // Brush.getDefault() whatever the key.
      if( allowDerivation && value == Style.DEFAULT_MARKER )
      {
        Style parent = getParent();
        if( parent != null ) {
          value = parent.getPropertyResolved( key, true );
        }
        else {
          value = fr.pcsoft.wdjava.ui.brush.Brush.getDefault();
        }
      }
    }
    return value;
  }

  /**
   * Hook for subclasses; the base version ignores the new element.
   */
  protected void onElementChanged( fr.pcsoft.wdjava.ui.element.Element p_element ) {
    // Nothing to do.
  }

  protected fr.pcsoft.wdjava.ui.element.Element getElement() {
    return null;
  }

  @Override
  public Style getParent()
  {
    return null;
  }

  @Override
  public void setProperty( int key, Object value ) {
    DebugLog.log( logMessages[0] + key + logMessages[1] );
  }
}
