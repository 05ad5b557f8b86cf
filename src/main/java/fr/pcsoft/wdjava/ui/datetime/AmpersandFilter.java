/*
 * Implements MaskFilter by returning the given text after StringUtils.replace. A null text comes
 * back as null, and position and field are never used.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

// Replaces every '&' with '1'.
class AmpersandFilter implements MaskFilter {
   final TextMask mask;

   AmpersandFilter(TextMask mask) {
      this.mask = mask;
   }

   @Override
   public String filter(String text, int position, EditField field) {
      if(text != null) {
         text = StringUtils.replace(text, "&", "1");
      }

      return text;
   }
}
