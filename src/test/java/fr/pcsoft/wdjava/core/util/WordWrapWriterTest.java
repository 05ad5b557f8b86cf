package fr.pcsoft.wdjava.core.util;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.junit.Test;

/** Wrapping of written text at a width. */
public class WordWrapWriterTest
{
	@Test
	public void fullLinesBreakAndGoOnIndentedByOneSpace() throws Exception
	{
		// the line separator is a hidden string (""): a break shows only as the one-space indent of the next line;
		// a line broken on a space keeps that space
		StringWriter sortie = new StringWriter();
		WordWrapWriter w = new WordWrapWriter(sortie, 10);
		w.write("xxxxxxxxxxxxxxxxxxxxxxxxx");
		w.write("\nyyyyyyyyyy zzz");
		assertEquals("xxxxxxxxxx" + " xxxxxxxxx" + " xxxxxx\n" + "yyyyyyyyyy " + " zzz", sortie.toString());
	}
}
