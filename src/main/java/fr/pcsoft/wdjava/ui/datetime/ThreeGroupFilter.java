/*
 * Copies the text into a new buffer, counting characters as it goes, and never reads position or
 * field. An empty text gives an empty result.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

// Inserts a space before every group of three characters.
class ThreeGroupFilter implements MaskFilter {
   final TextMask mask;

   ThreeGroupFilter(TextMask mask) {
      this.mask = mask;
   }

   @Override
   public String filter(String text, int position, EditField field) {
      int length = text.length();
      StringBuffer buffer = new StringBuffer(length + 2);
      int count = 0;

      for(int index = 0; length > index; ++index) {
         char current = text.charAt(index);
         // There is no cap on spaces: "1234567" becomes "123 456 7".
         if (count > 0 && count % 3 == 0) {
            buffer.append(' ');
         }

         buffer.append(current);
         ++count;
      }

      return buffer.toString();
   }
}
