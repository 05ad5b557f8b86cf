/*
 * Replaces one fixed string with another in the typed text and never looks at position or field.
 * The static initializer derives both strings once by feeding a literal to prepare and its result
 * to decode.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class FirstReplaceFilter implements MaskFilter {

    FirstReplaceFilter(TextMask textMask) {
        this.textMask = textMask;
    }

    @Override
    public String filter(String input, int position, EditField field)
    {
        // The input is searched for replaceArgs[1], and each match becomes replaceArgs[0].
        return StringUtils.replace(input, replaceArgs[1], replaceArgs[0]);
    }

    /**
     * A single-character array gets its character XORed with '0'; longer or empty arrays are
     * returned untouched.
     */
    private static final char[] prepare(String s) {
        char chars[] = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= '0';
        return chars;
    }

    /**
     * Overwrites the array, XORing each character with a key that cycles every five positions,
     * then interns the string.
     */
    private static final String decode(char chars[]) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char c = chars[index];
            byte key;
            switch (index % 5) {
                case 0:
                    key = 90;
                    break;

                case 1:
                    key = 72;
                    break;

                case 2:
                    key = 90;
                    break;

                case 3:
                    key = 19;
                    break;

                default:
                    key = 48;
                    break;
            }
            chars[index] = (char) (key ^ c);
        }

        return new String(chars).intern();
    }

    private final TextMask textMask;
    private static final String replaceArgs[];
    static  {
        replaceArgs = (new String[] {
            decode(prepare("")), decode(prepare(""))
        });
    }
}
