/*
 * Holds an int that callers move up or down by one, with no bounds checked.
 */
package fr.pcsoft.wdjava.core.util;

class Counter {

	int count = 0;

	public Counter(int count) {
		this.count = count;
	}

	public final void decrement() {
		count--;
	}

	public final int getCount() {
		return count;
	}

	public final void increment() {
		count++;
	}

}
