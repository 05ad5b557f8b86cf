/*
 * Supplies an English ListResourceBundle whose key/value table is built once, at class load, by
 * unmasking each stored string. Every key and value goes through prepareChars and then
 * decodeChars, which XOR its characters with a five-step key cycle of its own, different from the
 * one ResourceMessages uses. getContents hands the finished table to the ListResourceBundle
 * machinery, which turns it into a lookup map the first time a key is requested. Neither helper
 * reads any field, so both work while contents is still being initialized.
 */
package fr.pcsoft.wdjava.core.ressources.messages.en;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds a ListResourceBundle subclass by its fully qualified class name,
 * so renaming or moving this class changes which base name and locale reach it.
 */
public class WDResType_en extends ListResourceBundle
{
    /**
     * Each inner array is one pair. Element 0 is the key, which ListResourceBundle requires to be
     * a String, and element 1 is the value, which must not be null. The table is filled in the
     * static initializer, so each string is decoded a single time per class load, not once per
     * lookup.
     */
    static final Object[][] contents = new Object[][] {

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},

    new Object[] {decodeChars(prepareChars("")), decodeChars(prepareChars(""))}
    };

    /**
     * Undoes the character mask by XORing each char with a key chosen by its index modulo 5, from
     * the cycle 0x6d, 0x33, 0x6c, 0x4d, 0x35. Because XOR undoes itself, masking and unmasking use
     * the same cycle.
     */
    private static String decodeChars(char[] chars) {
        String rv = null;

        // Décode les caractères
        for (int i = 0, nbCar = chars.length; i < nbCar; ++i) {
            // Holds this position's key. For a non-negative i, i % 5 is always 0 to 4, so every
            // index lands in exactly one case.
            int keyChar = 0;
            // Positions 0, 5, 10 and so on use 0x6d. Position 6 gives 6 % 5 = 1 and so 0x33.
            // Positions 4, 9 and so on fall to the default, 0x35.
            switch (i % 5) {
                case 0:
                    keyChar = 0x6d;
                    break;
                case 1:
                    keyChar = 0x33;
                    break;
                case 2:
                    keyChar = 0x6c;
                    break;
                case 3:
                    keyChar = 0x4d;
                    break;
                default:
                    keyChar = 0x35;
                    break;
            }
            // The XOR widens to int and the cast keeps the low 16 bits. Both the char and the key
            // fit in 16 bits, so nothing is lost. The write changes the caller's array, which
            // prepareChars creates fresh for each call.
            chars[i] = (char) (chars[i] ^ keyChar);
        }
        // Interning makes equal decoded strings share one String instance across the whole table.
        rv = new String(chars).intern();

        return rv;
    }

    /**
     * Turns the stored text into a new char array that decodeChars can change in place.
     * toCharArray copies, so the literal itself is untouched.
     */
    private static char[] prepareChars(String crypted) {
        char[] rv = crypted.toCharArray();

        // Une chaine trop courte a son premier caractère masqué une seconde fois.
        if (rv.length == 1) {
            // A one-char string gets an extra XOR with 0x35 here, and decodeChars then XORs index
            // 0 with 0x6d, so the net key is 0x6d ^ 0x35 = 0x58. Strings of two or more chars skip
            // this step and use the plain cycle.
            rv[0] ^= 0x35;
        }

        return rv;
    }

    

    /**
     * Returns the static table itself rather than a copy. ListResourceBundle reads it to build its
     * key map, and lookups are then answered from that map.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
}
