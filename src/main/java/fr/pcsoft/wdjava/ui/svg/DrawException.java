package fr.pcsoft.wdjava.ui.svg;

import org.xml.sax.SAXException;

/**
 * An SVG document or one of its values that cannot be read or used.
 */
class DrawException extends SAXException
{
	DrawException(String message)
	{
		// A SAXException, so SAX handler methods, which may throw only that, can raise it.
		super(message);
	}
}
