/*
 * Uppercases typed text and adds grouping spaces. When a single digit or space is typed while 4, 9
 * or 20 non-space characters are shown, a space is appended and both slots of TextMask.matchBounds
 * are set.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class UpperCaseSpacingFilter implements MaskFilter {

    UpperCaseSpacingFilter(TextMask textMask) {
        this.textMask = textMask;
    }

    @Override
    public String filter(String input, int position, EditField field)
    {
        // Runs before any check, so input must not be null.
        input = input.toUpperCase();
        boolean singleChar = input.length() == 1;
        if(singleChar)
        {
            String typed = input.substring(0, 1);
            if(Character.isDigit(typed.charAt(0)) || typed.equals(" "))
            {
                String displayed = field.getTexteAffiche();
                String compact = StringUtils.replace(displayed, " ", "");
                // a space follows the typed character once 4, 9 or 20 non-space characters are shown
                if(compact.length() == 4 || compact.length() == 9 || compact.length() == 20)
                {
                    input += " ";
                    // Both bounds get the displayed length plus two. E.g. showing "1234" and
                    // typing '5' returns "5 " with bounds 6 and 6.
                    TextMask.matchBounds[0] = 1 + displayed.length() + 1;
                    TextMask.matchBounds[1] = 1 + displayed.length() + 1;
                }
            }
        }
        return input;
    }

    private final TextMask textMask;
}
