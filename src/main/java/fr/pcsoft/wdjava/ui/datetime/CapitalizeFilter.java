package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditField;

// Upper-cases the first character when typed at the start of the field.
class CapitalizeFilter implements MaskFilter {
   final TextMask mask;

   CapitalizeFilter(TextMask mask) {
      this.mask = mask;
   }

   @Override
   public String filter(String text, int position, EditField field) {
      if (position == 0 && text != null && !text.equals("")) {
         char first = text.charAt(0);
         return Character.toUpperCase(first) + text.substring(1);
      } else {
         return text;
      }
   }
}
