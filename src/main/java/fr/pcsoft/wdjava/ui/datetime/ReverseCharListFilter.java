/*
 * Rewrites text with StringUtils.translate, passing the text, then STRINGS[1], then STRINGS[0], so
 * the second string comes first, and ignores position and field. Both strings are built once at
 * class load through toChars and then decode.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

class ReverseCharListFilter implements MaskFilter {
   final TextMask mask;
   private static final String[] STRINGS = new String[]{decode(toChars("")), decode(toChars(""))};

   ReverseCharListFilter(TextMask mask) {
      this.mask = mask;
   }

   // Reverses the XOR obfuscation of a constant string.
   private static String decode(char[] chars) {
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         char c = chars[index];
         char key;
         // The key cycles every five chars: index 0 uses 'i' and index 8 uses 'x', since 8 % 5 is
         // 3. intern then returns the pooled copy of the result.
         switch(index % 5) {
         case 0:
            key = 'i';
            break;
         case 1:
            key = ' ';
            break;
         case 2:
            key = '!';
            break;
         case 3:
            key = 'x';
            break;
         default:
            key = 86;
         }

         chars[index] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }

   private static char[] toChars(String str) {
      char[] chars = str.toCharArray();
      // Only a one-char literal gets this extra XOR, before decode also applies 'i' to it.
      if (chars.length == 1) {
         chars[0] ^= 86;
      }
      return chars;
   }

   @Override
   public String filter(String text, int position, EditField field) {
      return StringUtils.translate(text, STRINGS[1], STRINGS[0]);
   }
}
