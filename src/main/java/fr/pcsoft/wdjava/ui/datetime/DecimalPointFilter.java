/*
 * Blocks a repeated decimal point: a '.' typed with a collapsed caret at the end of text that
 * already ends in '.' becomes an empty string, and all other input passes unchanged.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

class DecimalPointFilter implements MaskFilter {

    DecimalPointFilter(TextMask textMask)
    {
        super();
        this.textMask = textMask;
    }

    @Override
    public String filter(String input, int position, EditField field)
    {
        if(input.length() == 1)
        {
            char c = input.charAt(0);
            if(Character.isDigit(c) || c == '.')
            {
                String displayed = field.getTexteAffiche();
                // E.g. showing "3." with the caret at 2, typing '.' yields "".
                int length = displayed.length();
                // a second '.' typed right after a '.' at the end is dropped
                if(c == '.' && length > 0 && displayed.charAt(length - 1) == '.' && field.getDebutSelection() == field.getFinSelection() && field.getFinSelection() == length)
                    input = "";
            }
        }
        return input;
    }

    private final TextMask textMask;
}
