/*
 * Guides typing of nine digits in dash-separated groups plus a check digit, judging each single
 * digit or dash by the group the displayed text ends in. A non-dash that would overflow that group
 * becomes an empty string, and a digit filling a group gets a dash appended. The digit filling the
 * third group also gets the check digit, and TextMask.matchBounds then points after the added
 * text. Other input passes unchanged.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class Isbn10Filter implements MaskFilter {
   final TextMask mask;

   Isbn10Filter(TextMask mask) {
      this.mask = mask;
   }

   @Override
   public String filter(String text, int position, EditField field) {
      if (text.length() == 1) {
         char current = text.charAt(0);
         if (Character.isDigit(current) || current == '-') {
            String displayed = field.getTexteAffiche();
            // Limit -1 keeps a trailing empty group, so after "0-" the last group is the empty
            // second one.
            String[] groups = displayed.split("-", -1);
            int groupIndex = groups.length - 1;
            int groupLength = groups[groupIndex].length();
            int digitCount;
            int checkDigit;
            switch(groupIndex) {
            case 0:
               if (groupLength == 5 && current != '-') {
                  text = "";
               } else if (Character.isDigit(current) && groupLength == 4) {
                  text = text + "-";
                  TextMask.matchBounds[0] = displayed.length() + 2;
                  TextMask.matchBounds[1] = displayed.length() + 2;
               }
               break;
            case 1:
               // The first two groups share 8 digits: with a one-digit first group, typing the
               // seventh digit of the second appends the dash.
               if (groupLength == 8 - groups[0].length() && current != '-') {
                  text = "";
               } else if (Character.isDigit(current) && groupLength == 7 - groups[0].length()) {
                  text = text + "-";
                  TextMask.matchBounds[0] = displayed.length() + 2;
                  TextMask.matchBounds[1] = displayed.length() + 2;
               }
               break;
            case 2:
               if (groupLength == 9 - (groups[0].length() + groups[1].length()) && current != '-') {
                  text = "";
               } else if (Character.isDigit(current) && groupLength == 8 - (groups[0].length() + groups[1].length())) {
                  String withDash = text + "-";
                  // The new digit and dash are spliced in at position, then dashes are removed.
                  // Example: "0-306-4061" plus "5" gives "030640615", with weighted sum 130 and
                  // 130 % 11 = 9, so the check is 11 - 9 = 2. The text becomes "5-2" and both
                  // bounds become 10 + 3 = 13.
                  String digits = displayed.substring(0, position);
                  digits = digits + withDash;
                  digits = digits + displayed.substring(position);
                  digits = StringUtils.replace(digits, "-", "");
                  digitCount = digits.length();
                  int sum = 0;

                  // Check digit: weights 10 down to 1, modulo 11
                  for(int digitIndex = 0; digitIndex < digitCount; ++digitIndex) {
                     sum += Character.digit(digits.charAt(digitIndex), 10) * (10 - digitIndex);
                  }

                  checkDigit = 11 - sum % 11;
                  if (checkDigit == 11) {
                     checkDigit = 0;
                  }

                  String result;
                  // A check of 10 appends no digit, leaving only the typed digit and dash.
                  if (checkDigit == 10) {
                     result = withDash + "";
                  } else {
                     result = withDash + checkDigit;
                  }

                  text = result;
                  TextMask.matchBounds[0] = displayed.length() + result.length();
                  TextMask.matchBounds[1] = displayed.length() + result.length();
               }
               break;
            case 3:
               if (!Character.isDigit(current) && current != 'X') {
                  text = "";
               }
            }
         }
      }

      return text;
   }
}
