/*
 * Returns the typed text uppercased in the default locale, ignoring position and field. A null
 * input comes back null.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

class UpperCaseFilter implements MaskFilter {

    UpperCaseFilter(TextMask textMask) {
        this.textMask = textMask;
    }

    @Override
    public String filter(String input, int position, EditField field)
    {
        return input != null ? input.toUpperCase() : input;
    }

    private final TextMask textMask;
}
