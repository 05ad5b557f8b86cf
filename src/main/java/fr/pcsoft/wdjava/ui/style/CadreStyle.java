/*
 * Adds a frame and its enabled flag to the element, brush and secondary brush that ValueStyle
 * stores. It writes ValueStyle's protected secondaryBrush directly so that setting the secondary
 * brush also recolors the current frame. Reads of KEY_BRUSH_SECOND fall through to ValueStyle. A
 * resolved KEY_CADRE lookup applies the inherited secondary brush color when the local one is
 * DEFAULT_MARKER.
 */
package fr.pcsoft.wdjava.ui.style;

public class CadreStyle extends ValueStyle
{
  private fr.pcsoft.wdjava.ui.cadre.Cadre cadre = null;
  private boolean cadreEnabled = Boolean.FALSE;

  public CadreStyle()
  {
    super();

    cadreEnabled = Boolean.FALSE;
    cadre = null;
  }

  /**
   * cadreArg must be non-null; the flag is true only when the frame reports that it is enabled.
   */
  public CadreStyle( fr.pcsoft.wdjava.ui.cadre.Cadre cadreArg, fr.pcsoft.wdjava.ui.element.Element elementArg, fr.pcsoft.wdjava.ui.brush.Brush brushArg, fr.pcsoft.wdjava.ui.brush.Brush secondaryBrushArg )
  {
    super( elementArg, brushArg, secondaryBrushArg );

    if( cadreArg.isEnabled() ) {
      cadreEnabled = Boolean.TRUE;
    }
    cadre = cadreArg;
  }

  @Override
  public Object getProperty( int key )
  {
    Object value;
    switch( key )
    {
      case KEY_CADRE:
        value = cadre;
        break;
      case KEY_FLAG:
        value = cadreEnabled;
        break;
      default:
        value = super.getProperty( key );
        break;
    }
    return value;
  }

  @Override
  public Object getPropertyResolved( int p_nPropId, boolean resolve )
  {
    Object value = super.getPropertyResolved( p_nPropId, resolve );
    // Same inheritance step as the indexed variant: the resolved frame is recolored in place with
    // the brush resolved through the parents.
    if( resolve && p_nPropId == KEY_CADRE && secondaryBrush == DEFAULT_MARKER && value != null ) {
      fr.pcsoft.wdjava.ui.brush.Brush theSecondaryBrush = ( fr.pcsoft.wdjava.ui.brush.Brush ) getPropertyResolved( KEY_BRUSH_SECOND, true );
      if( theSecondaryBrush != null ) {
        ( ( fr.pcsoft.wdjava.ui.cadre.Cadre ) value ).setColor( theSecondaryBrush.getColor() );
      }
    }
    return value;
  }

  /**
   * ValueStyle.clear() resets the element and both brushes; the frame is then released and
   * dropped, while cadreEnabled is left as it is.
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
  }

  @Override
  public void setProperty( int key, Object value )
  {
    switch( key ) {
      case KEY_CADRE:
        cadre = ( fr.pcsoft.wdjava.ui.cadre.Cadre ) value;
        break;
      case KEY_FLAG:
        cadreEnabled = ( ( Boolean ) value ).booleanValue();
        break;
      case KEY_BRUSH_SECOND:
        // Assigns the inherited field directly instead of delegating, so the frame recolor below
        // happens in the same call; this only has an effect if a frame is already set.
        secondaryBrush = ( fr.pcsoft.wdjava.ui.brush.Brush ) value;
        if( secondaryBrush != null && cadre != null ) {
          cadre.setColor( secondaryBrush.getColor() );
        }
        break;
      default:
        super.setProperty( key, value );
        break;
    }
  }

}
