/*
 * Acts only on single-character input with an empty selection, and reports where the edit ends
 * through the static TextMask.matchBounds pair.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

// Appends a dot after a digit typed at the end of the field, right after another digit.
class DigitDotFilter implements MaskFilter {
   final TextMask mask;

   DigitDotFilter(TextMask mask) {
      this.mask = mask;
   }

   @Override
   public String filter(String text, int position, EditField field) {
      if (text.length() == 1) {
         String displayed = field.getTexteAffiche();
         int selectionStart = field.getDebutSelection();
         int selectionEnd = field.getFinSelection();
         if (selectionStart == selectionEnd) {
            // Example: displayed "12", position 2, typing "3" gives "3." because 2 + 1 < 14. Once
            // the display holds 13 chars, no dot is added.
            if (position >= 1 && position == displayed.length() && Character.isDigit(displayed.charAt(position - 1)) && Character.isDigit(text.charAt(0)) && displayed.length() + 1 < 14) {
               text = text + ".";
               // Both bounds land two past the selection start, just after the new digit and dot.
               TextMask.matchBounds[0] = field.getDebutSelection() + 2;
               TextMask.matchBounds[1] = field.getDebutSelection() + 2;
            }
         }
      }

      return text;
   }
}
