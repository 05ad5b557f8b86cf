package fr.pcsoft.wdjava.ui.svg;

/**
 * Receives the runs of text of a text element, in order (to draw or to measure them).
 */
interface TextSink
{
	void appendText(String text);
}
