package fr.pcsoft.wdjava.ui.datetime;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The fixed template of DateTimeMaskEditor: '#' takes a digit, 'U' a letter upper-cased, other characters stay. */
public class InputMaskTest
{
	@Test
	public void templateIsFilledAsDateTimeMaskEditorFillsIt()
	{
		InputMask date = new InputMask();
		date.setMask("##/##/####");
		assertEquals("__/__/____", date.getText());
		// Digits fill the '#' slots in order and the '/' separators stay where they are, so eight
		// digits fill the whole template.
		date.insert("12122024");
		assertEquals("12/12/2024", date.getText());

		// a 'U' slot upper-cases its letter, and a lower-case am/pm is kept for the 'U' slots
		InputMask heure = new InputMask();
		heure.setMask("##:## UU");
		heure.insert("1030pm");
		assertEquals("10:30 PM", heure.getText());
	}
}
