/*
 * Each filter here implements this, returning the text to use in place of text.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

interface MaskFilter {
    String filter(String text, int position, EditField field);
}
