/*
 * Upper-cases the whole text, but only a single digit or space can get a trailing space. That is
 * judged on the displayed text with its spaces removed, after which TextMask.matchBounds is set
 * just past the two added chars.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

// Upper-cases input and adds a space after every group of four characters.
class UpperCaseFourGroupFilter implements MaskFilter {
   final TextMask mask;

   UpperCaseFourGroupFilter(TextMask mask) {
      this.mask = mask;
   }

   @Override
   public String filter(String text, int position, EditField field) {
      String result = text.toUpperCase();
      if (result.length() == 1) {
         char current = result.charAt(0);
         if (Character.isDigit(current) || current == ' ') {
            String displayed = field.getTexteAffiche();
            String compact = StringUtils.replace(displayed, " ", "");
            // Example: displayed "1234 567" compacts to 7 chars and 7 % 4 is 3, so typing "8"
            // returns "8 " with bounds 8 + 2 = 10.
            if (compact.length() % 4 == 3 && compact.length() < 42) {
               result = result + " ";
               TextMask.matchBounds[0] = displayed.length() + 2;
               TextMask.matchBounds[1] = displayed.length() + 2;
            }
         }
      }

      return result;
   }
}
