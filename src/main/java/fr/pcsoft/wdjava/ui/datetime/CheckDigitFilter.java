/*
 * Adds the check digit after the eighth digit typed. A single ASCII digit entered while seven
 * characters are displayed comes back followed by StringUtils.checkDigit of the eight, and
 * TextMask.matchBounds is set to 8 and 9.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class CheckDigitFilter implements MaskFilter {

    CheckDigitFilter(TextMask textMask) {
        super();
        this.textMask = textMask;
    }

    @Override
    public String filter(String input, int position, EditField field)
    {
        // Empty or multi-character input is returned unchanged.
        if(input.length() == 1)
        {
            char c = input.charAt(0);
            if(Character.isDigit(c))
            {
                String displayed = field.getTexteAffiche();
                // the eighth digit is followed by its check digit
                if(displayed.length() == 7 && c > '/' && c < ':')
                {
                    input = input + StringUtils.checkDigit(displayed + input);
                    TextMask.matchBounds[0] = 8;
                    TextMask.matchBounds[1] = 9;
                }
            }
        }
        return input;
    }

    private final TextMask textMask;
}
