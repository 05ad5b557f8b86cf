/*
 * Base element that adds one optional transform matrix to SvgElementBase. clear drops the matrix
 * after the base state has been cleared.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

class SvgTransformElement extends SvgElementBase
  implements SvgTransformHolder
{
  private Matrix transform;

  @Override
  public void setTransform( Matrix matrix )
  {
    transform = matrix;
  }

  @Override
  public Matrix getTransform()
  {
    return transform;
  }

  @Override
  public void clear()
  {
    super.clear();
    transform = null;
  }
}
