package fr.pcsoft.wdjava.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The growable float deque that the SVG point lists use. */
public class FloatDequeTest
{
	@Test
	public void dequeGrowsAndGivesBackFromBothEnds()
	{
		FloatDeque d = new FloatDeque(2);
		for (int i = 1; i <= 6; i++)
		{
			d.add(i);
		}
		assertEquals(1f, d.removeFirst(), 0);
		assertEquals(6f, d.removeLast(), 0);
		d.set(9f, 6);
		FloatDeque copie = d.copy();
		d.set(0f, 0);
		assertArrayEquals(new float[] { 2, 3, 4, 5, 0, 0, 9 }, copie.toArray(), 0);
		assertEquals(9f, copie.max(), 0);
		assertEquals(0f, copie.min(), 0);
		assertEquals(2f, copie.peekFirst(), 0);
		assertEquals(0f, d.peekFirst(), 0);
	}

	@Test
	public void getPastEitherEndThrows()
	{
		FloatDeque d = new FloatDeque(4);
		d.add(1f);
		for (int position : new int[] { -1, 1 })
		{
			try
			{
				d.get(position);
				fail(String.valueOf(position));
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				// outside the deque
			}
		}
	}
}
