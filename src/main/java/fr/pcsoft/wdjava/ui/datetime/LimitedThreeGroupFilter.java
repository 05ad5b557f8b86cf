/*
 * Copies the text into a new buffer, counting characters as it goes, and never reads position or
 * field. An empty text gives an empty result.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

// Inserts a space before each group of three characters, up to the ninth character.
class LimitedThreeGroupFilter implements MaskFilter {
   final TextMask mask;

   LimitedThreeGroupFilter(TextMask mask) {
      this.mask = mask;
   }

   @Override
   public String filter(String text, int position, EditField field) {
      int length = text.length();
      StringBuffer buffer = new StringBuffer(length + 3);
      int count = 0;

      for(int index = 0; index < length; ++index) {
         char current = text.charAt(index);
         // "abcdefghijkl" becomes "abc def ghi jkl": at most three spaces are added, matching the
         // spare buffer capacity.
         if (count > 0 && count % 3 == 0 && count <= 9) {
            buffer.append(' ');
         }

         buffer.append(current);
         ++count;
      }

      return buffer.toString();
   }
}
