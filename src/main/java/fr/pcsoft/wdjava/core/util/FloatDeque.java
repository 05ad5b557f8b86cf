/*
 * Keeps floats in an array window from head to tail. Values can be added at the back, removed from
 * either end, read or overwritten by position, and scanned for min and max. Removing from the
 * front only moves head. grow() reclaims that freed room by sliding the live values back to index
 * 0 before an add or set would run past the array end.
 */
package fr.pcsoft.wdjava.core.util;

import fr.pcsoft.wdjava.core.debug.DebugLog;

public  class  FloatDeque implements Cloneable {

   private static final String TAG = decodeString(stringToChars(""));

   float[] elements;
   /**
    * These are the inclusive indexes of the first and last live slot. Empty is head 0 and tail -1,
    * so size() is tail - head + 1 in every state.
    */
   int head = 0, tail = -1;
   public FloatDeque(int capacity) {
      // Capacity is at least 4, so the 1.5x growth always adds slots.
      elements = new float[Math.max(4, capacity)];
   }

   private final void grow(int required) {
      // A required size of 0 means 1.5 times the current size. If that fits, values are only
      // shifted down. For example, head 3 and tail 5 in an 8-slot array become head 0 and tail 2.
      if (required == 0) required = size() + size()/2;
      if (required > elements.length) {
         float[] newElements = new float[required];
         System.arraycopy(elements, head, newElements, 0, size());
         elements = newElements;
      }
      else
         System.arraycopy(elements, head, elements, 0, size());
      tail -= head;
      head = 0;
   }

   // Reverses the XOR masking of an encoded string constant
   private static String decodeString(char[] _cChars) {
	   int IMax=_cChars.length;
	   for(int i=0;i<IMax;i++) {
		   char c=_cChars[i];
		   int iMask=0;
		   switch (i%5) {
		       case 0: iMask=31;break;
		       case 1: iMask=27;break;
		       case 2: iMask=100;break;
		       case 3: iMask=107;break;
		       default:iMask=3;break;
		   }
		   _cChars[i]=(char)(iMask^c);
	   }
	   return new String(_cChars).intern();
   }

   private static char[] stringToChars(String _sValue) {
	   char[] cData=_sValue.toCharArray();
	   if( cData.length == 1 ) {
		   cData[0]^=3;
	   }
	   return cData;
   }

   public float get(int position) {
      if( position<0 || position>=this.size() )
         throw new ArrayIndexOutOfBoundsException() ;
      return this.elements[this.head + position];
   }

   public int size() { return this.tail - this.head + 1; }

   public void add(float value) {
      // With the back full, grow(0) either compacts the freed front slots or enlarges the array,
      // so ++tail stays in range.
      if (this.tail == this.elements.length - 1) grow(0);
      this.elements[++this.tail] = value;
   }

   public final void set(float value, int position) {
      if( position<0 )
         throw new ArrayIndexOutOfBoundsException() ;
      // After grow() head is 0, so position is already the absolute index, and any slots jumped
      // over in the new array hold 0.
      if( this.head + position>=elements.length) {
         grow(Math.max(position+1,elements.length+elements.length/2));
         elements[position] = value;
         this.tail=position;
      } else {
    	  position+=head;
	      this.elements[position] = value;
	      // Writing past the end makes every slot between the old tail and position part of the
	      // deque.
	      if( position>tail ) {
	    	  tail=position;
	      }
      }
   }

   public float removeFirst() {
      if (this.head < this.tail) {
         float result = this.elements[this.head];
         this.elements[this.head++] = 0;
         return result;
      }
      // For the last value, reset to the empty state so later adds restart at index 0.
      if (this.head == this.tail) {
         float result = this.elements[this.head];
         this.head = 0;
         this.tail = -1;
         return result;
      }
      
      throw new ArrayIndexOutOfBoundsException() ;
   }

   public FloatDeque copy() {
		try {
			FloatDeque lNew = (FloatDeque) this.clone();
			// clone() shares the array, so the array is copied to keep both deques independent. On
			// failure the same instance is returned.
			lNew.elements = this.elements.clone();
			return lNew;
		}
		catch(CloneNotSupportedException e) {
			DebugLog.logError(TAG, e);
		}
	    return this;
   }

   public float peekFirst() {
      if( this.head > this.tail )
         throw new ArrayIndexOutOfBoundsException() ;
      return this.elements[this.head];
   }

   public float removeLast() {
      if (this.head < this.tail) {
         float result = this.elements[this.tail];
         this.elements[this.tail--] = 0;
         return result;
      }
      if (this.head == this.tail) {
         float result = this.elements[this.tail];
         this.head = 0;
         this.tail = -1;
         return result;
      }
      
      throw new ArrayIndexOutOfBoundsException() ;
   }

   public final float max() {
		// An empty deque yields 0. Otherwise the scan starts from -Float.MAX_VALUE, so {3, -1, 7}
		// gives 7.
		float fValue = 0;

		if (this.size() != 0) {
			fValue = -Float.MAX_VALUE;

			for (int i = this.head; i <= this.tail; i++) {
				if (this.elements[i] > fValue) {
					fValue = this.elements[i];
				}
			}
		}

		return fValue;
	}

   public final float min() {
		float fValue = 0;

		if (this.size() != 0) {
			// This mirrors max(): empty gives 0, and {3, -1, 7} gives -1.
			fValue = Float.MAX_VALUE;

			for (int i = this.head; i <= this.tail; i++) {
				if (this.elements[i] < fValue) {
					fValue = this.elements[i];
				}
			}
		}

		return fValue;
	}

    public final float[] toArray() {
    	float result[]=new float[this.size()];

    	System.arraycopy(this.elements, this.head, result, 0, result.length);

		return result;
	}

	public float peekLast() {
      if( this.head > this.tail )
         throw new ArrayIndexOutOfBoundsException() ;
      return this.elements[this.tail];
   }
}
