package fr.pcsoft.wdjava.ui.datetime;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** Relative dates: the message that RelativeDateFormatter chooses for a date (each message here is its number). */
public class RelativeDateFormatterTest
{
	@Test
	public void aDateAYearAgoTakesAYearMessage()
	{
		// Each message is replaced by its own number, so the test checks which message is picked
		// and not its wording.
		RelativeDateFormatter formatter = new RelativeDateFormatter()
		{
			@Override
			public String getMessageRelatif(int numero)
			{
				return String.valueOf(numero);
			}
		};
		Calendar jour = Calendar.getInstance();
		jour.add(Calendar.YEAR, -1);
		// not 23 (today) nor 7 or 15 (a day away): one of the messages of one year, 1 or 21
		String message = formatter.format(String.format("%1$tY%1$tm%1$td", jour));
		assertTrue(message, message.equals("1") || message.equals("21"));
	}
}
