/*
 * Defines the contract for keyed style properties: integer keys, flag bit values and a shared
 * DEFAULT_MARKER brush meaning inherit from the parent. Some names share numbers: KEY_ELEMENT_ALT
 * equals KEY_ELEMENT (4), KEY_CADRE_TYPE equals KEY_CADRE (1), and KEY_BRUSH_ALT equals KEY_BRUSH
 * (2). Each pair therefore selects the same stored value.
 */
package fr.pcsoft.wdjava.ui.style;

@SuppressWarnings("boxing")
public interface Style
{
  int KEY_MAX = 10;
  int KEY_MASK = 63;
  int KEY_CADRE = 1;
  int KEY_FLAG_128 = 128;
  int KEY_ELEMENT = 4;
  int KEY_ELEMENT_ALT = 4;
  int KEY_SIZE_ALT = 7;
  int KEY_BRUSH_SECOND = 3;
  int KEY_EXTRA = 8;
  int KEY_FLAG_16 = 16;
  int KEY_FLAG_32 = 32;
  int KEY_BRUSH = 2;
  int KEY_FLAG = 5;
  int KEY_FLAG_512 = 512;
  int KEY_CADRE_TYPE = 1;
  int KEY_BRUSH_ALT = 2;
  int KEY_NONE = 0;
  int KEY_SIZE = 6;
  int KEY_FLAG_256 = 256;
  /**
   * One shared instance tested by reference (==), so only this exact object means inherit, not any
   * other Brush(0).
   */
  fr.pcsoft.wdjava.ui.brush.Brush DEFAULT_MARKER = new fr.pcsoft.wdjava.ui.brush.Brush(0);

  Object getProperty( int key );

  Object getPropertyOrDefault( int key, Object value );

  Object getPropertyResolved( int key, boolean resolve );

  void clear();

  Style getParent();

  void setProperty( int key, Object value );
}
