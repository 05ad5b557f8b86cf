/*
 * Wraps text written to another Writer so no line runs past a fixed width. Line breaks are
 * inserted with a one-space indent. The column count persists across write calls, so wrapping
 * continues over separate writes. Newlines and lone carriage returns reset the count, and close
 * and flush pass straight through.
 */
package fr.pcsoft.wdjava.core.util;

import java.io.IOException;
import java.io.Writer;

public class WordWrapWriter extends Writer {
	private static final String LINE_SEPARATOR = decodeString(stringToChars(""));
    
	private Writer out;
    
    public final String SPACE = " ";
	private int column = 0;

	private int lineWidth = 100;

	public WordWrapWriter(Writer _oWriter, int _iRowWidth) {
        out = _oWriter;
        // Widths below 10 are raised to 10.
        lineWidth = (_iRowWidth < 10) ? 10 : _iRowWidth;
    }

	// Reverses the XOR masking of an encoded string constant
	private static String decodeString(char[] _cChars) {
	   int IMax=_cChars.length;
	   for(int i=0;i<IMax;i++) {
		   char c=_cChars[i];
		   int iMask=0;
		   switch (i%5) {
		       case 0: iMask=119;break;
		       case 1: iMask=11;break;
		       case 2: iMask=67;break;
		       case 3: iMask=108;break;
		       default:iMask=43;break;
		   }
		   _cChars[i]=(char)(iMask^c);
	   }
	   return new String(_cChars).intern();
    }

	private static char[] stringToChars(String _sValue) {
	   char[] cData=_sValue.toCharArray();
	   if( cData.length == 1 )
		   cData[0]^=43;
	   return cData;
   }

   public final Writer getOut() {
      return out;
   }


   public void writeLine(String s) throws IOException {
      // Both parts pass through the wrapping logic.
      this.write(s);
      this.write(LINE_SEPARATOR);
   }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public String toString() {
        return (out != null) ? out.toString() : super.toString();
    }

    @Override
    public void write(char[] _caBuffer, int _iOff, int _iLen) throws IOException {
        int iOff = _iOff;
        int iEnd = iOff + _iLen;
        int iPos = _iOff;

        while (iOff < iEnd) {
            char c = _caBuffer[iOff];
            if (c == '\n') {
                out.write(_caBuffer, iPos, iOff - iPos + 1);
                column = 0;
                iPos = iOff + 1;
            } else if (c == '\r') {
                // In a CR LF pair the CR only counts a column, and the following LF then writes
                // the line and resets.
                if ((iOff != (iEnd - 1)) && (_caBuffer[iOff + 1] == '\n')) {
                    column++;
                } else {
                    out.write(_caBuffer, iPos, iOff - iPos + 1);
                    column = 0;
                    iPos = iOff + 1;
				}
			} else {
				// Breaking happens on any character, not only at spaces. With width 10, an 11th
				// non-space character starts a new line.
				if (column >= lineWidth) {
					// Line is full: skip the whitespace, then break and indent the rest
					if (Character.isWhitespace(c)) {
						while (Character.isWhitespace(c) && (iOff < iEnd - 1)) {
							iOff++;
							c = _caBuffer[iOff];
						}

						// A whitespace run reaching the end of the buffer is written unbroken.
						if (iOff >= iEnd - 1) {
							out.write(_caBuffer, iPos, iEnd - iPos);
							return;
						}
					}

					out.write(_caBuffer, iPos, iOff - iPos);
					// The separator and indent go straight to out, so the column is set by hand to
					// 2 for the indent.
					out.write(LINE_SEPARATOR);
					out.write(" ");
					column = 1 + " ".length();
					iPos = iOff;
				} else {
					column++;
				}
			}

            iOff++;
        }

        // This writes what remains after the last break or newline.
        out.write(_caBuffer, iPos, iEnd - iPos);
    }
}
