/*
 * Reformats input as pairs of digits joined by dots and discards every non-digit. An odd count
 * puts the first digit alone in front.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

class PairDotGroupFilter implements MaskFilter {

    PairDotGroupFilter(TextMask textMask) {
        super();
        this.textMask = textMask;
    }

    @Override
    public String filter(String input, int position, EditField field)
    {
        // input must not be null. An empty string comes back as is, and one with no digits becomes
        // empty.
        if(!input.equals(""))
        {
            StringBuffer result = new StringBuffer();
            int length = input.length();
            StringBuffer digits = new StringBuffer();
            for(int i = 0; i < length; i++)
            {
                char c = input.charAt(i);
                if(Character.isDigit(c))
                    digits.append(c);
            }

            int digitCount = digits.length();
            int start = 0;
            // with an odd count, the first digit stands alone before the pairs
            if(digitCount % 2 != 0)
            {
                result.append(digits.charAt(0));
                if(digitCount > 1)
                    result.append('.');
                start = 1;
            }
            // Starting at start leaves an even count of digits, so index + 1 stays in range. E.g.
            // "12345" gives "1.23.45" and "12-34" gives "12.34".
            for(int index = start; index < digitCount; index += 2)
            {
                result.append(digits.charAt(index));
                result.append(digits.charAt(index + 1));
                if(index + 2 < digitCount)
                    result.append('.');
            }

            input = result.toString();
        }
        return input;
    }

    private final TextMask textMask;
}
