/*
 * Adds a frame (cadre), its enabled flag and a secondary brush on top of the indexed element,
 * brush and size values. Reads and writes for keys 1, 5 and 3 are handled here, and every other
 * key is passed to IndexedStyle. Setting the secondary brush pushes its color into the current
 * frame. When the secondary brush is DEFAULT_MARKER, a resolved frame lookup instead colors the
 * frame with the brush inherited through the parents.
 */
package fr.pcsoft.wdjava.ui.style;

public class CadreIndexedStyle extends IndexedStyle
{
  private fr.pcsoft.wdjava.ui.cadre.Cadre cadre = null;
  /**
   * Initialised by unboxing Boolean.FALSE, so it starts false.
   */
  private boolean cadreEnabled = Boolean.FALSE;
  private fr.pcsoft.wdjava.ui.brush.Brush secondaryBrush = null;

  public CadreIndexedStyle()
  {
    super();

    cadreEnabled = Boolean.FALSE;
    cadre = null;
    secondaryBrush = null;
  }

  /**
   * p_cadre must be non-null because isEnabled() is called on it; the flag becomes true only when
   * the frame reports that it is enabled.
   */
  public CadreIndexedStyle( fr.pcsoft.wdjava.ui.cadre.Cadre p_cadre, fr.pcsoft.wdjava.ui.element.Element p_element, fr.pcsoft.wdjava.ui.brush.Brush p_brush, fr.pcsoft.wdjava.ui.brush.Brush secondaryBrushArg, int sizeValue, int secondSizeValueArg )
  {
    super( p_element, p_brush, sizeValue, secondSizeValueArg );

    if( p_cadre.isEnabled() ) {
      cadreEnabled = Boolean.TRUE;
    }
    cadre = p_cadre;
    secondaryBrush = secondaryBrushArg;
  }

  @Override
  public Object getProperty( int p_nPropId )
  {
    Object valeur;
    switch( p_nPropId ) {
      case KEY_CADRE:
        valeur = cadre;
        break;
      case KEY_FLAG:
        // The primitive flag is autoboxed to a Boolean for the Object return.
        valeur = cadreEnabled;
        break;
      case KEY_BRUSH_SECOND:
        valeur = secondaryBrush;
        break;
      default:
        valeur = super.getProperty( p_nPropId );
        break;
    }
    return valeur;
  }

  @Override
  public Object getPropertyResolved( int p_nPropId, boolean heritage )
  {
    Object valeur = super.getPropertyResolved( p_nPropId, heritage );
    // Only for a resolved KEY_CADRE while the secondary brush is still the inherit marker. The
    // frame object that was found, which may belong to this style or a parent, has its color
    // changed in place.
    if( p_nPropId == KEY_CADRE && heritage && secondaryBrush == DEFAULT_MARKER && valeur != null ) {
      // This resolves KEY_BRUSH_SECOND, not KEY_CADRE, so the call does not re-enter this branch;
      // the marker is replaced by the parent's brush, or Brush.getDefault() at the root.
      fr.pcsoft.wdjava.ui.brush.Brush theSecondaryBrush = ( fr.pcsoft.wdjava.ui.brush.Brush ) getPropertyResolved( KEY_BRUSH_SECOND, true );
      if( theSecondaryBrush != null ) {
        ( ( fr.pcsoft.wdjava.ui.cadre.Cadre ) valeur ).setColor( theSecondaryBrush.getColor() );
      }
    }
    return valeur;
  }

  /**
   * Releases the frame and drops the brush after the base fields are cleared; cadreEnabled keeps
   * its current value.
   */
  @Override
  public void clear()
  {
    super.clear();

    if( cadre != null ) {
      if( cadre instanceof fr.pcsoft.wdjava.ui.cadre.Cadre )
      {
        cadre.release();
      }
      cadre = null;
    }
    secondaryBrush = null;
  }

  @Override
  public void setProperty( int p_nPropId, Object p_value )
  {
    switch( p_nPropId ) {
      case KEY_CADRE:
        cadre = ( fr.pcsoft.wdjava.ui.cadre.Cadre ) p_value;
        break;
      case KEY_FLAG:
        // Unboxing needs a non-null Boolean; a null value throws NullPointerException, and another
        // type throws ClassCastException.
        cadreEnabled = ( ( Boolean ) p_value ).booleanValue();
        break;
      case KEY_BRUSH_SECOND:
        secondaryBrush = ( fr.pcsoft.wdjava.ui.brush.Brush ) p_value;
        // The color is only copied when a frame already exists, so set KEY_CADRE before
        // KEY_BRUSH_SECOND. Setting a frame afterwards does not recolor it.
        if( secondaryBrush != null && cadre != null ) {
          cadre.setColor( secondaryBrush.getColor() );
        }
        break;
      default:
        super.setProperty( p_nPropId, p_value );
    }
  }

}
