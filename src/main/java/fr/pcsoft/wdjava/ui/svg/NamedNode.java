/*
 * Pairs a name with a color value and is itself usable as a color value. Clearing it drops the
 * name, then clears and releases the wrapped value.
 */
package fr.pcsoft.wdjava.ui.svg;

final class NamedNode
  implements ColorValue
{
  private String name;
  private ColorValue value;

  public NamedNode( String name, ColorValue value )
  {
    this.name = name;
    this.value = value;
  }

  public final String getName()
  {
    return name;
  }

  public final ColorValue getValue()
  {
    return value;
  }

  @Override
  public void clear()
  {
    name = null;
    if (value != null) {
      value.clear();
      value = null;
    }
  }
}
