/*
 * Guides typing of a code in dash-separated groups: a three-digit first group, then second, third
 * and fourth groups holding nine digits between them, then a check digit. Each single digit or
 * dash is judged by the group the displayed text ends in. A non-dash overflowing that group
 * becomes an empty string, and a digit filling it gets a dash. The digit filling the fourth group
 * also gets the check digit, after which TextMask.matchBounds points past the added text.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class Isbn13Filter implements MaskFilter {
   final TextMask mask;

   Isbn13Filter(TextMask mask) {
      this.mask = mask;
   }

   @Override
   public String filter(String text, int position, EditField field) {
      if (text.length() == 1) {
         char current = text.charAt(0);
         if (Character.isDigit(current) || current == '-') {
            String displayed = field.getTexteAffiche();
            // Limit -1 keeps a trailing empty group, so "978-" already counts as being in group 1.
            String[] groups = displayed.split("-", -1);
            int groupIndex = groups.length - 1;
            int groupLength = groups[groupIndex].length();
            int sum;
            int digitIndex;
            String digits;
            switch(groupIndex) {
            case 0:
               if (groupLength == 3 && current != '-') {
                  text = "";
               } else if (Character.isDigit(current) && groupLength == 2) {
                  text = text + "-";
                  TextMask.matchBounds[0] = displayed.length() + 2;
                  TextMask.matchBounds[1] = displayed.length() + 2;
               }
               break;
            case 1:
               // The second group holds up to five digits, and typing the fifth appends the dash.
               if (groupLength == 5 && current != '-') {
                  text = "";
               } else if (Character.isDigit(current) && groupLength == 4) {
                  text = text + "-";
                  TextMask.matchBounds[0] = displayed.length() + 2;
                  TextMask.matchBounds[1] = displayed.length() + 2;
               }
               break;
            case 2:
               // With a one-digit second group, typing the seventh digit of the third appends the
               // dash.
               if (groupLength == 8 - groups[1].length() && current != '-') {
                  text = "";
               } else if (Character.isDigit(current) && groupLength == 7 - groups[1].length()) {
                  text = text + "-";
                  TextMask.matchBounds[0] = displayed.length() + 2;
                  TextMask.matchBounds[1] = displayed.length() + 2;
               }
               break;
            case 3:
               if (groupLength == 9 - (groups[1].length() + groups[2].length()) && current != '-') {
                  text = "";
               } else if (Character.isDigit(current) && groupLength == 8 - (groups[1].length() + groups[2].length())) {
                  String withDash = text + "-";
                  // The new digit and dash are spliced in at position, then dashes are removed.
                  // Example: "978-0-306-4061" plus "5" gives "978030640615", and weights 1 and 3
                  // sum to 93. Since 93 % 10 = 3, the check is 10 - 3 = 7, so the text becomes
                  // "5-7" and the bounds become 14 + 3 = 17.
                  digits = displayed.substring(0, position);
                  digits = digits + withDash;
                  digits = digits + displayed.substring(position);
                  digits = StringUtils.replace(digits, "-", "");
                  int digitCount = digits.length();
                  sum = 0;

                  // Check digit: alternating weights 1 and 3, modulo 10
                  for(digitIndex = 0; digitIndex < digitCount; ++digitIndex) {
                     char digit = digits.charAt(digitIndex);
                     if (digitIndex % 2 == 0) {
                        sum += Character.digit(digit, 10);
                     } else {
                        sum += Character.digit(digit, 10) * 3;
                     }
                  }

                  sum = 10 - sum % 10;
                  // A remainder of 0 would give 10, which maps to check digit 0.
                  if (sum == 10) {
                     sum = 0;
                  }

                  if (sum == 10) {
                     digits = withDash + "";
                  } else {
                     digits = withDash + sum;
                  }

                  text = digits;
                  TextMask.matchBounds[0] = displayed.length() + digits.length();
                  TextMask.matchBounds[1] = displayed.length() + digits.length();
               }
               break;
            case 4:
               // The last group takes digits only, so a dash here becomes an empty string.
               if (!Character.isDigit(current)) {
                  text = "";
               }
            }
         }
      }

      return text;
   }
}
