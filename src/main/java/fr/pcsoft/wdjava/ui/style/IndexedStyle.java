/*
 * Holds an element, a brush and two boxed integer sizes that can be read and written by key.
 * Unknown keys return null and are ignored on write without reaching BaseStyle's logging. The
 * sizes start as the shared ZERO and ONE, and a new Integer is only allocated when a constructor
 * argument differs from them.
 */
package fr.pcsoft.wdjava.ui.style;

@SuppressWarnings("boxing")
public class IndexedStyle extends BaseStyle
{
  /**
   * Shared default boxes. Passing p_nSize 0 keeps the ZERO instance, while passing 3 allocates a
   * new Integer(3).
   */
  public final static Integer ZERO = new Integer( 0 );
  public final static Integer ONE = new Integer( 1 );

  private fr.pcsoft.wdjava.ui.element.Element element = null;
  private fr.pcsoft.wdjava.ui.brush.Brush brush = null;
  private Integer sizeValue = ZERO;
  private Integer secondSizeValue = ONE;

  public IndexedStyle()
  {
    super();
  }

  /**
   * The secondary size is left at ONE by this constructor.
   */
  public IndexedStyle( fr.pcsoft.wdjava.ui.element.Element p_element, fr.pcsoft.wdjava.ui.brush.Brush p_brush, int p_nSize )
  {
    element = p_element;
    brush = p_brush;
    if( p_nSize != sizeValue.intValue() ) {
      sizeValue = new Integer( p_nSize );
    }
  }

  public IndexedStyle( fr.pcsoft.wdjava.ui.element.Element p_element, fr.pcsoft.wdjava.ui.brush.Brush p_brush, int p_nSize, int p_nSecond )
  {
    element = p_element;
    brush = p_brush;
    if( p_nSize != sizeValue.intValue() ) {
      sizeValue = new Integer( p_nSize );
    }
    if( p_nSecond != secondSizeValue.intValue() ) {
      secondSizeValue = new Integer( p_nSecond );
    }
  }

  @Override
  public Object getProperty( int p_nPropId )
  {
    Object retValue;
    switch( p_nPropId ) {
      case KEY_ELEMENT:
        retValue = element;
        break;
      case KEY_BRUSH:
        retValue = brush;
        break;
      case KEY_SIZE:
        retValue = sizeValue;
        break;
      case KEY_SIZE_ALT:
        retValue = secondSizeValue;
        break;
      default:
        retValue = null;
    }
    return retValue;
  }

  /**
   * The size becomes null rather than ZERO, so KEY_SIZE reads null after clear; secondSizeValue is
   * left unchanged.
   */
  @Override
  public void clear()
  {
    element = null;
    brush = null;
    sizeValue = null;
  }

  @Override
  public void setProperty( int p_nPropId, Object p_value )
  {
    switch( p_nPropId ) {
      case KEY_ELEMENT:
        element = ( fr.pcsoft.wdjava.ui.element.Element ) p_value;
        break;
      case KEY_BRUSH:
        brush = ( fr.pcsoft.wdjava.ui.brush.Brush ) p_value;
        break;
      case KEY_SIZE:
        // Accepts null or any Integer; any other type throws ClassCastException.
        sizeValue = ( Integer ) p_value;
        break;
      case KEY_SIZE_ALT:
        secondSizeValue = ( Integer ) p_value;
        break;
    }
  }
}
