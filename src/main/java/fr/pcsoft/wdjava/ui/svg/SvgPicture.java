package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/**
 * A drawable of an SVG document recorded as a picture.
 */
public class SvgPicture extends PictureDrawable
{
	public SvgPicture(Picture picture)
	{
		super(picture);
	}
}
