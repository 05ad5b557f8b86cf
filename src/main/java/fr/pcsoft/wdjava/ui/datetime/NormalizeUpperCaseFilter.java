/*
 * Returns the typed text passed through StringUtils.normalize and then uppercased in the default
 * locale. A null input is returned as null.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class NormalizeUpperCaseFilter implements MaskFilter {

    NormalizeUpperCaseFilter(TextMask textMask) {
        this.textMask = textMask;
    }

    @Override
    public String filter(String input, int position, EditField field)
    {
        return input != null ? StringUtils.normalize(input).toUpperCase() : input;
    }

    private final TextMask textMask;
}
