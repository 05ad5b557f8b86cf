/*
 * Decodes Base64 bytes into binary: decode reads the input in 512-byte blocks, turns each
 * character into a 6-bit value with decodeSextet, groups four values in tmp, and unpacks each
 * group into three bytes. A padding sign in the third or fourth slot stops decoding at once, and
 * input that ends partway through a group raises an IOException.
 */
package fr.pcsoft.wdjava.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class Base64Decoder {

	private static final char pad = '=';
	private static final String errorMessage = xorDecode(stringToChars(""));

	/**
	 * Decode the input and return the decoded binary output.
	 */
	public static byte[] decode(byte[] in) throws IOException {
		InputStream _in = null;
		ByteArrayOutputStream _out = null;
		try {
			_in = new ByteArrayInputStream(in);
			_out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			byte[] tmp = new byte[4];

			int tmpIndex = 0;
			int count;
			int read;

			readLoop:
			while ((read = _in.read(buffer)) > 0) {
				// tmpIndex is not reset here, so a group split across two blocks is finished with
				// characters from the next block.
				count = 0;
				while (count < read) {
					while (tmpIndex < 4) {
						if (count >= read) {
							// Quadruplet incomplet : on poursuit avec le bloc suivant
							continue readLoop;
						}
						int sextet = decodeSextet(buffer[count++]);
						// Characters outside the alphabet, such as line breaks, return -1 and fill
						// no slot.
						if (sextet >= 0) {
							tmp[tmpIndex++] = (byte) sextet;
						}
					}

					// 65 est la valeur renvoyée par decodeSextet pour le caractère de remplissage
					if (tmp[2] == 65) {
						// With two padding signs only one byte is complete, e.g. "QQ==" gives
						// 16,16,65,65, so (16<<2)|(16>>>4) = 65.
						_out.write(unpackFirstByte(tmp, 0));
						return _out.toByteArray();
					} else if (tmp[3] == 65) {
						// With one padding sign two bytes are complete, e.g. "QUI=" gives 16,20,8
						// and yields 65 then (4<<4)|(8>>>2) = 66.
						_out.write(unpackFirstByte(tmp, 0));
						_out.write(unpackSecondByte(tmp, 0));
						return _out.toByteArray();
					}
					_out.write(unpackFirstByte(tmp, 0));
					_out.write(unpackSecondByte(tmp, 0));
					_out.write(unpackThirdByte(tmp, 0));
					// Clear the slot count so the next four sextets form a new group.
					tmpIndex = 0;
				}
			}

			// One to three leftover sextets cannot make whole bytes.
			if (tmpIndex != 0) {
				throw new IOException(errorMessage);
			}

			_out.flush();
			return _out.toByteArray();
		} finally {
			if (_in != null) {
				_in.close();
			}
			if (_out != null) {
				_out.close();
			}
		}
	}

	/**
	 * Decode the given character. If the character is not a valid base64 character return -1
	 */
	final static int decodeSextet(int p_encodedC) {
		int result;

		// 'c' gives 26+2 = 28 and '7' gives 52+7 = 59; 65 for '=' lies outside 0..63, so it never
		// clashes with data.
		if (p_encodedC >= 'A' && p_encodedC <= 'Z') {
			result = p_encodedC - 'A';
		} else if (p_encodedC >= 'a' && p_encodedC <= 'z') {
			result = 26 + p_encodedC - 'a';
		} else if (p_encodedC >= '0' && p_encodedC <= '9') {
			result = 52 + p_encodedC - '0';
		} else {
			switch (p_encodedC) {
			case '+':
				result = 62;
				break;
			case '/':
				result = 63;
				break;
			case '=':
				result = 65;
				break;
			default:
				result = -1;
			}
		}
		return result;
	}

	private static final int unpackFirstByte(byte[] b, int so) {
		// so is the offset of the group in b: the six bits of sextet 0, then the top two bits of
		// sextet 1.
		return (b[so] & 0x3F) << 2 | (b[so + 1] & 0x30) >>> 4;
	}

	private static final int unpackSecondByte(byte[] b, int so) {
		// The low four bits of sextet 1, then the middle four bits of sextet 2.
		return (b[so + 1] & 0x0F) << 4 | (b[so + 2] & 0x3C) >>> 2;
	}

	private static final int unpackThirdByte(byte[] b, int so) {
		// The low two bits of sextet 2, then all six bits of sextet 3.
		return (b[so + 2] & 0x3) << 6 | (b[so + 3] & 0x3F);
	}

	private static String xorDecode(final char[] chars) {
		for (int i = 0, nCharsLen = chars.length; i < nCharsLen; i++) {
			final char c = chars[i];
			final int xorStr;
			switch (i % 5) {
			case 0:xorStr = 103;break;
			case 1:xorStr = 30;break;
			case 2:xorStr = 48;break;
			case 3:xorStr = 121;break;
			default:xorStr = 79;break;
			}
			chars[i] = (char) (c ^ xorStr);
		}
		return new String(chars).intern();
	}

	private static char[] stringToChars(final String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 79);
		}
		return chars;
	}

}
