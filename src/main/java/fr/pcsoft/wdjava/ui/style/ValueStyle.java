/*
 * Stores an element, a brush and a secondary brush that can be read and written by key. Any other
 * key goes to BaseStyle, which logs it and returns null or stores nothing. secondaryBrush is
 * protected so subclasses can set it and test it against DEFAULT_MARKER.
 */
package fr.pcsoft.wdjava.ui.style;

public class ValueStyle extends BaseStyle
{
  private fr.pcsoft.wdjava.ui.element.Element element = null;
  private fr.pcsoft.wdjava.ui.brush.Brush brush = null;
  /**
   * Shared with subclasses, which assign it directly and compare it to DEFAULT_MARKER.
   */
  protected fr.pcsoft.wdjava.ui.brush.Brush secondaryBrush = null;


  public ValueStyle( )
  {
    element = null;
    brush = null;
    secondaryBrush = null;
  }

  public ValueStyle(fr.pcsoft.wdjava.ui.element.Element elementArg, fr.pcsoft.wdjava.ui.brush.Brush brushArg, fr.pcsoft.wdjava.ui.brush.Brush secondBrushArg)
  {
    element = elementArg;
    brush = brushArg;
    secondaryBrush = secondBrushArg;
  }

  @Override
  public Object getProperty( int key )
  {
    Object retValue;
    switch( key ) {
      case KEY_ELEMENT:
        retValue = element;
        break;
      case KEY_BRUSH:
        retValue = brush;
        break;
      case KEY_BRUSH_SECOND:
        retValue = secondaryBrush;
        break;
      default:
        retValue = super.getProperty( key );
    }
    return retValue;
  }

  /**
   * Resets all three fields to null; afterwards, resolved lookups fall back to the parent chain or
   * the defaults.
   */
  @Override
  public void clear()
  {
    element = null;
    brush = null;
    secondaryBrush = null;
  }

  @Override
  public void setProperty( int key, Object value )
  {
    switch( key ) {
      case KEY_ELEMENT:
        element = ( fr.pcsoft.wdjava.ui.element.Element ) value;
        break;
      case KEY_BRUSH:
        brush = ( fr.pcsoft.wdjava.ui.brush.Brush ) value;
        break;
      case KEY_BRUSH_SECOND:
        secondaryBrush = ( fr.pcsoft.wdjava.ui.brush.Brush ) value;
        break;
      default:
        super.setProperty( key, value );
    }
  }
}
