/*
 * Translates between several numeric language schemes, Java Locale objects, numeric code page
 * identifiers and charset names, using static switch lookups over one index-addressed string
 * table. A language index plus a variant becomes a standard index through
 * toLocaleIndexWithVariant, and getCodePageIndex maps it back without the variant. A Locale
 * becomes a language index through getLocaleIndex, and getLocaleFromIndex rebuilds a Locale from
 * that index. A language index leads to a code page ID through getCodePageIdFromLocaleIndex and
 * then to a charset name through getCharsetName, and toCodePageId goes from name back to ID. The
 * string table is filled once during class initialization, and the methods keep no other state, so
 * they can be called in any order.
 */
package fr.pcsoft.wdjava.core.util;

import fr.pcsoft.wdjava.core.CoreConstants;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Conversions entre index de langue, locales, code pages et jeux de caractères.<br>
 */
public class CodePages implements CoreConstants {
  /**
   * Convertit l'index donné en index de la table de correspondance.
   * 
   * @param indexLocaleJava
   *          Index à convertir.
   * @return L'index correspondant ou 5 par défaut.
   */
  public static int toLocaleIndex(int indexLocaleJava) {
    // The mapping works in blocks: 2 to 9 are permuted, 10 to 18 are unchanged, 19 to 30 jump to
    // 201 to 212, and 31 to 61 move down by 12. For example 40 gives 28. Input 65 gives 50, and 62
    // to 64 are not listed.
    switch (indexLocaleJava) {
      case 2:
        return 3;
      case 3:
        return 1;
      case 4:
        return 2;
      case 5:
        return 4;
      case 6:
        return 9;
      case 7:
        return 6;
      case 8:
        return 7;
      case 9:
        return 8;
      case 10:
        return 10;
      case 11:
        return 11;
      case 12:
        return 12;
      case 13:
        return 13;
      case 14:
        return 14;
      case 15:
        return 15;
      case 16:
        return 16;
      case 17:
        return 17;
      case 18:
        return 18;
      case 19:
        // Only this block of inputs, 19 to 30, lands in the 201 to 212 range. Every other listed
        // result stays at 50 or below.
        return 201;
      case 20:
        return 202;
      case 21:
        return 203;
      case 22:
        return 204;
      case 23:
        return 205;
      case 24:
        return 206;
      case 25:
        return 207;
      case 26:
        return 208;
      case 27:
        return 209;
      case 28:
        return 210;
      case 29:
        return 211;
      case 30:
        return 212;
      case 31:
        // From here to 61, each result is the input minus 12, so 31 gives 19 and 61 gives 49.
        return 19;
      case 32:
        return 20;
      case 33:
        return 21;
      case 34:
        return 22;
      case 35:
        return 23;
      case 36:
        return 24;
      case 37:
        return 25;
      case 38:
        return 26;
      case 39:
        return 27;
      case 40:
        return 28;
      case 41:
        return 29;
      case 42:
        return 30;
      case 43:
        return 31;
      case 44:
        return 32;
      case 45:
        return 33;
      case 46:
        return 34;
      case 47:
        return 35;
      case 48:
        return 36;
      case 49:
        return 37;
      case 50:
        return 38;
      case 51:
        return 39;
      case 52:
        return 40;
      case 53:
        return 41;
      case 54:
        return 42;
      case 55:
        return 43;
      case 56:
        return 44;
      case 57:
        return 45;
      case 58:
        return 46;
      case 59:
        return 47;
      case 60:
        return 48;
      case 61:
        return 49;
      case 65:
        return 50;
      default:
        // No case returns 5 explicitly, so a result of 5 always comes from here. This covers 0, 1,
        // 62 to 64, anything above 65 and negatives.
        return 5;
    }
  }// fin toLocaleIndex(int)

  /**
   * Convertit l'index de langue donné, en tenant compte de sa variante, en
   * index standard. Opération inverse de {@link #getCodePageIndex(int)}.
   * 
   * @param indexLocaleJava
   *          Index de langue.
   * @param indexVarianteJava
   *          Index de variante.
   * @return L'index standard ou 0.
   */
  public static int toLocaleIndexWithVariant(int indexLocaleJava, int indexVarianteJava) {
    // The variant is read only for languages 4, 9, 12, 22 and 26; for every other language
    // indexVarianteJava is ignored. For example (9, 1) gives 2, (9, 6) gives 30, and (9, 0) falls
    // to the inner default and gives 3.
    switch (indexLocaleJava) {
      case 1:
        return 19;
      case 2:
        return 21;
      case 3:
        return 45;
      case 4:
        // Variant 1 selects 22. Every other variant, including 0 as passed by
        // toStandardLocaleIndex, selects 23.
        switch (indexVarianteJava) {
          case 1:
            return 22;
          default:
            return 23;
        }
      case 5:
        return 18;
      case 6:
        return 6;
      case 7:
        return 1;
      case 8:
        return 27;
      case 9:
        // Three variants are recognised here. Variant 3 gives 4, variant 6 gives 30, and any
        // unlisted variant gives 3.
        switch (indexVarianteJava) {
          case 1:
            return 2;
          case 3:
            return 4;
          case 6:
            return 30;
          default:
            return 3;
        }
      case 10:
        return 7;
      case 11:
        return 8;
      case 12:
        switch (indexVarianteJava) {
          case 3:
            return 9;
          default:
            return 5;
        }
      case 13:
        return 28;
      case 14:
        return 29;
      case 15:
        return 10;
      case 16:
        return 11;
      case 17:
        return 31;
      case 18:
        return 24;
      case 19:
        return 12;
      case 20:
        return 13;
      case 21:
        return 34;
      case 22:
        switch (indexVarianteJava) {
          case 1:
            return 15;
          default:
            return 14;
        }
      case 24:
        return 35;
      case 25:
        return 16;
      case 26:
        switch (indexVarianteJava) {
          // Variants 2 and 3 share the same result, 36. All other variants give 25.
          case 2:
          case 3:
            return 36;
          default:
            return 25;
        }
      case 27:
        return 37;
      case 29:
        return 17;
      case 30:
        return 39;
      case 31:
        return 40;
      case 33:
        return 46;
      case 35:
        return 44;
      case 36:
        return 38;
      case 37:
        return 26;
      case 38:
        return 32;
      case 39:
        return 33;
      case 42:
        return 41;
      case 47:
        return 47;
      case 54:
        return 42;
      case 57:
        return 50;
      case 69:
        return 43;
      case 70:
        return 48;
      case 89:
        return 49;
      default:
        // No case returns 0, so 0 always means the language index was not recognised. This
        // includes the -1 that getLocaleIndex returns for an unknown locale.
        return 0;
    }
  }// Fin toLocaleIndexWithVariant(int,int)

  /**
   * Tente d'obtenir l'identifiant de code page à partir du nom du charset
   * donné.
   * 
   * @param nomCharset
   *          Nom du charset
   * @return Un identifiant de code page ou 127.
   */
  public static final int toCodePageId(String nomCharset) {
    // The comparison ignores case, and the first matching entry wins. A null name throws
    // NullPointerException on the first call. The 15 table entries used here each map to a
    // distinct ID, and getCharsetName maps those same IDs back to the same entries, so a matching
    // name survives a round trip.
    if (nomCharset.equalsIgnoreCase(strings[12])) {
      return 0;
    } else if (nomCharset.equalsIgnoreCase(strings[6])) {
      return 178;
    } else if (nomCharset.equalsIgnoreCase(strings[1])) {
      return 186;
    } else if (nomCharset.equalsIgnoreCase(strings[13])) {
      return 134;
    } else if (nomCharset.equalsIgnoreCase(strings[8])) {
      return 136;
    } else if (nomCharset.equalsIgnoreCase(strings[11])) {
      return 129;
    } else if (nomCharset.equalsIgnoreCase(strings[7])) {
      return 238;
    } else if (nomCharset.equalsIgnoreCase(strings[5])) {
      return 161;
    } else if (nomCharset.equalsIgnoreCase(strings[3])) {
      return 177;
    } else if (nomCharset.equalsIgnoreCase(strings[2])) {
      return 128;
    } else if (nomCharset.equalsIgnoreCase(strings[10])) {
      return 65001;
    } else if (nomCharset.equalsIgnoreCase(strings[0])) {
      return 204;
    } else if (nomCharset.equalsIgnoreCase(strings[9])) {
      return 222;
    } else if (nomCharset.equalsIgnoreCase(strings[14])) {
      return 162;
    } else if (nomCharset.equalsIgnoreCase(strings[4])) {
      return 163;
    }
    // 127 has no case of its own in getCharsetName. Passing it back therefore yields the JVM
    // default charset name rather than the original name.
    return 127;
  }// Fin toCodePageId(String)

  /**
   * Obtient l'index de la langue associée à la locale standard donnée.
   * 
   * @param localeStandard
   *          Locale
   * @return L'index du langage ou -1.
   */
  public static int getLocaleIndex(Locale localeStandard) {
    // The tests run in order and the first match wins, so moving a test can change results.
    // Locale.equals compares language, country and variant together, so a French locale with
    // another country fails this test and is recognised only if a later language-code test
    // matches. A null locale throws NullPointerException here.
    if (localeStandard.equals(Locale.FRENCH) || localeStandard.equals(Locale.FRANCE) || localeStandard.equals(Locale.CANADA_FRENCH)) { return 12; }
    // The last alternative checks only the variant. Any locale carrying that variant returns 9,
    // whatever its language or country.
    if (localeStandard.equals(Locale.US) || localeStandard.equals(Locale.UK) || localeStandard.equals(Locale.ENGLISH) || localeStandard.getVariant().equals(strings[86])) { return 9; }
    if (localeStandard.getLanguage().equals(strings[38])) { return 10; }
    if (localeStandard.equals(Locale.GERMAN) || localeStandard.equals(Locale.GERMANY)) { return 7; }
    if (localeStandard.equals(Locale.ITALIAN) || localeStandard.equals(Locale.ITALY)) { return 16; }
    if (localeStandard.equals(Locale.JAPANESE) || localeStandard.equals(Locale.JAPAN)) { return 17; }
    if (localeStandard.getLanguage().equals(strings[57])) { return 22; }
    // All four Chinese constants return the same index, 4. getLocaleFromIndex tells them apart
    // only through the variant argument.
    if (localeStandard.equals(Locale.TRADITIONAL_CHINESE) || localeStandard.equals(Locale.SIMPLIFIED_CHINESE) || localeStandard.equals(Locale.CHINESE) || localeStandard.equals(Locale.CHINA)) {
      return 4;
    }
    // From here on, most tests compare only getLanguage() with String.equals. The country is
    // ignored and the match is case-sensitive.
    if (localeStandard.getLanguage().equals(strings[70])) { return 1; }
    if (localeStandard.getLanguage().equals(strings[94])) { return 2; }
    if (localeStandard.equals(Locale.KOREAN) || localeStandard.equals(Locale.KOREA)) { return 18; }
    if (localeStandard.getLanguage().equals(strings[91]) || localeStandard.getLanguage().equals(strings[44])) {
      return 26;
    }
    if (localeStandard.getLanguage().equals(strings[87])) { return 6; }
    if (localeStandard.getLanguage().equals(strings[48])) { return 37; }
    if (localeStandard.getLanguage().equals(strings[24])) { return 11; }
    if (localeStandard.getLanguage().equals(strings[89])) { return 8; }
    if (localeStandard.getLanguage().equals(strings[84])) { return 13; }
    if (localeStandard.getLanguage().equals(strings[39])) { return 14; }
    if (localeStandard.getLanguage().equals(strings[75])) { return 15; }
    if (localeStandard.getLanguage().equals(strings[64])) { return 38; }
    if (localeStandard.getLanguage().equals(strings[42])) { return 39; }
    if (localeStandard.getLanguage().equals(strings[41])) { return 19; }
    if (localeStandard.getLanguage().equals(strings[74])) { return 20; }
    if (localeStandard.getLanguage().equals(strings[16])) { return 21; }
    if (localeStandard.getLanguage().equals(strings[82])) { return 24; }
    if (localeStandard.getLanguage().equals(strings[36])) { return 25; }
    if (localeStandard.getLanguage().equals(strings[43])) { return 27; }
    if (localeStandard.getLanguage().equals(strings[67])) { return 36; }
    if (localeStandard.getLanguage().equals(strings[66])) { return 29; }
    if (localeStandard.getLanguage().equals(strings[45])) { return 5; }
    if (localeStandard.getLanguage().equals(strings[26])) { return 30; }
    if (localeStandard.getLanguage().equals(strings[23])) { return 31; }
    if (localeStandard.getLanguage().equals(strings[17])) { return 42; }
    if (localeStandard.getLanguage().equals(strings[83])) { return 35; }
    if (localeStandard.getLanguage().equals(strings[73])) { return 47; }
    if (localeStandard.getLanguage().equals(strings[88])) { return 54; }
    if (localeStandard.getLanguage().equals(strings[59])) { return 69; }
    if (localeStandard.getLanguage().equals(strings[93])) { return 3; }
    if (localeStandard.getLanguage().equals(strings[72])) { return 33; }
    if (localeStandard.getLanguage().equals(strings[28])) { return 70; }
    if (localeStandard.getLanguage().equals(strings[70])) { return 89; }
    if (localeStandard.getLanguage().equals(strings[58])) { return 57; }
    if (localeStandard.getLanguage().equals(strings[18])) { return 28; }
    if (localeStandard.getLanguage().equals(strings[99])) { return 34; }
    if (localeStandard.getLanguage().equals(strings[76])) { return 43; }
    if (localeStandard.getLanguage().equals(strings[34])) { return 55; }
    if (localeStandard.getLanguage().equals(strings[55])) { return 67; }
    // -1 is returned when no test matches. toStandardLocaleIndex passes it on, and
    // toLocaleIndexWithVariant turns it into 0.
    return -1;
  }// Fin getLocaleIndex(Locale)

  /**
   * Maps a small code from 1 to 14 to a table entry, then keeps it only if the JVM supports that
   * charset; otherwise it returns nomCharsetDefaut unchanged. Codes 4 and 5 have no case, so they
   * log and fall back like any unknown code.
   */
  public static final String getSupportedCharset(int codePage, String nomCharsetDefaut) {
    // The name starts empty so that any code which sets no name ends up on the fallback below.
    String charsetAApliquer = "";
    switch (codePage) {
      case 1:
        // Code 1 leaves the name empty without logging. It therefore takes the caller's default
        // without any trace in the debug log.
        charsetAApliquer = "";
        break;
      case 2:
        charsetAApliquer = strings[154];
        break;
      case 3:
        charsetAApliquer = strings[147];
        break;
      case 6:
        charsetAApliquer = strings[158];
        break;
      case 7:
        charsetAApliquer = strings[156];
        break;
      case 8:
        charsetAApliquer = strings[150];
        break;
      case 9:
        charsetAApliquer = strings[155];
        break;
      case 10:
        charsetAApliquer = strings[153];
        break;
      case 11:
        charsetAApliquer = strings[151];
        break;
      case 12:
        charsetAApliquer = strings[152];
        break;
      case 13:
        charsetAApliquer = strings[149];
        break;
      case 14:
        charsetAApliquer = strings[157];
        break;
      default:
        // Unlisted codes, including 0, 4, 5 and anything above 14, only write a debug message
        // here. The real fallback happens in the check below.
        DebugLog.log(strings[148]);
        break;
    }
    // Sans charset défini, ou si ce jeu de caractères n'est pas supporté, on
    // utilise le charset par défaut.
    if (charsetAApliquer.equals("") || !Charset.isSupported(charsetAApliquer)) {
      // The || short-circuits, so Charset.isSupported is called only for a non-empty name. The
      // fallback value is returned as given, even if it is null or itself unsupported.
      charsetAApliquer = nomCharsetDefaut;
    }
    return charsetAApliquer;
  }

  /**
   * Retourne l'index de langue associé à l'index standard donné. Opération
   * inverse de {@link #toLocaleIndexWithVariant(int, int)}.
   * 
   * @param codePage
   *          Index standard
   * @return Un index de langue ou 0.
   */
  public static final int getCodePageIndex(int codePage) {
    // This is many-to-one, so the variant is lost: 2, 3, 4 and 30 all give 9; 5 and 9 give 12; 14
    // and 15 give 22; 22 and 23 give 4; and 20, 25 and 36 give 26. For example
    // toLocaleIndexWithVariant(9, 6) gives 30, and 30 comes back here as 9.
    switch (codePage) {
      case 1:
        return 7;
      case 2:
      case 3:
      case 4:
      case 30:
        return 9;
      case 5:
        return 12;
      case 6:
        return 6;
      case 7:
        return 10;
      case 8:
        return 11;
      case 9:
        return 12;
      case 10:
        return 15;
      case 11:
        return 16;
      case 12:
        return 19;
      case 13:
        return 20;
      case 14:
        return 22;
      case 15:
        return 22;
      case 16:
        return 25;
      case 17:
        return 29;
      case 18:
        return 5;
      case 19:
        return 1;
      case 20:
        return 26;
      case 21:
        return 2;
      case 22:
        return 4;
      case 23:
        return 4;
      case 24:
        return 18;
      case 25:
        return 26;
      case 26:
        return 37;
      case 27:
        return 8;
      case 28:
        return 13;
      case 29:
        return 14;
      case 31:
        return 17;
      case 32:
        return 38;
      case 33:
        return 39;
      case 34:
        return 21;
      case 35:
        return 24;
      case 36:
        return 26;
      case 37:
        return 27;
      case 38:
        return 36;
      case 39:
        return 30;
      case 40:
        return 31;
      case 41:
        return 42;
      case 42:
        return 54;
      case 43:
        return 69;
      case 44:
        return 35;
      case 45:
        return 3;
      case 46:
        return 33;
      case 47:
        return 47;
      case 48:
        return 70;
      case 49:
        return 89;
      case 50:
        return 57;
    }
    // Any standard index not listed above, including 0 itself, ends here with 0.
    return 0;
  }// Fin getCodePageIndex(int)

  /**
   * Obtient l'index standard, sans variante, de la locale donnée.
   * 
   * @param localeStandard
   *          Locale
   * @return L'index standard ou 0.
   */
  public static int toStandardLocaleIndex(Locale localeStandard) {
    // The variant is fixed at 0, so the variant-free branch is always taken. Locale.US gives 9 and
    // then 3. Locale.CANADA_FRENCH gives 12 and then 5, not 9, because its variant is never passed
    // on.
    return toLocaleIndexWithVariant(getLocaleIndex(localeStandard), 0);
  }

  /**
   * Obtient le nom de la langue donnée depuis les ressources de messages.
   * 
   * @param indexLocale
   *          Index de langue.
   * @param indexVariante
   *          Index de variante.
   * @return Le nom de la langue ou une chaîne vide.
   */
  public static final String getLanguageName(int indexLocale, int indexVariante) {
    // The switch selects a message key from the string table, and ResourceMessages supplies the
    // text. The returned name therefore follows the language of the loaded resources. The variant
    // branches for languages 4, 9, 12, 22 and 26 mirror those in toLocaleIndexWithVariant.
    switch (indexLocale) {
      case 1:
        return ResourceMessages.getMessage(strings[114]);
      case 2:
        return ResourceMessages.getMessage(strings[145]);
      case 3:
        return ResourceMessages.getMessage(strings[135]);
      case 4:
        switch (indexVariante) {
          case 1:
            return ResourceMessages.getMessage(strings[123]);
          default:
            return ResourceMessages.getMessage(strings[100]);
        }
      case 5:
        return ResourceMessages.getMessage(strings[137]);
      case 6:
        return ResourceMessages.getMessage(strings[144]);
      case 7:
        return ResourceMessages.getMessage(strings[141]);
      case 8:
        return ResourceMessages.getMessage(strings[124]);
      case 9:
        switch (indexVariante) {
          case 1:
            return ResourceMessages.getMessage(strings[139]);
          case 3:
            return ResourceMessages.getMessage(strings[105]);
          case 6:
            return ResourceMessages.getMessage(strings[109]);
          default:
            return ResourceMessages.getMessage(strings[128]);
        }
      case 10:
        return ResourceMessages.getMessage(strings[143]);
      case 11:
        return ResourceMessages.getMessage(strings[121]);
      case 12:
        switch (indexVariante) {
          case 3:
            return ResourceMessages.getMessage(strings[102]);
          default:
            return ResourceMessages.getMessage(strings[130]);
        }
      case 13:
        return ResourceMessages.getMessage(strings[142]);
      case 14:
        return ResourceMessages.getMessage(strings[101]);
      case 15:
        return ResourceMessages.getMessage(strings[132]);
      case 16:
        return ResourceMessages.getMessage(strings[127]);
      case 17:
        return ResourceMessages.getMessage(strings[140]);
      case 18:
        return ResourceMessages.getMessage(strings[103]);
      case 19:
        return ResourceMessages.getMessage(strings[125]);
      case 20:
        return ResourceMessages.getMessage(strings[136]);
      case 21:
        return ResourceMessages.getMessage(strings[111]);
      case 22:
        switch (indexVariante) {
          case 1:
            return ResourceMessages.getMessage(strings[138]);
          default:
            return ResourceMessages.getMessage(strings[116]);
        }
      case 24:
        return ResourceMessages.getMessage(strings[119]);
      case 25:
        return ResourceMessages.getMessage(strings[126]);
      case 26:
        switch (indexVariante) {
          case 2:
          case 3:
            return ResourceMessages.getMessage(strings[129]);
          default:
            return ResourceMessages.getMessage(strings[104]);
        }
      case 27:
        return ResourceMessages.getMessage(strings[110]);
      case 29:
        return ResourceMessages.getMessage(strings[122]);
      case 30:
        return ResourceMessages.getMessage(strings[107]);
      case 31:
        return ResourceMessages.getMessage(strings[115]);
      case 33:
        return ResourceMessages.getMessage(strings[106]);
      case 36:
        return ResourceMessages.getMessage(strings[131]);
      case 37:
        return ResourceMessages.getMessage(strings[113]);
      case 38:
        return ResourceMessages.getMessage(strings[117]);
      case 39:
        return ResourceMessages.getMessage(strings[146]);
      case 42:
        return ResourceMessages.getMessage(strings[112]);
      case 54:
        return ResourceMessages.getMessage(strings[120]);
      case 57:
        return ResourceMessages.getMessage(strings[108]);
      case 69:
        return ResourceMessages.getMessage(strings[133]);
      case 70:
        return ResourceMessages.getMessage(strings[134]);
      case 89:
        return ResourceMessages.getMessage(strings[118]);
      default:
        // Unlisted language indexes return an empty string without calling ResourceMessages at
        // all.
        return "";
    }
  }// Fin getLanguageName(int,int)

  /**
   * Obtient l'identifiant de code page associé à l'index de langue donné.
   * 
   * @param indexLocale
   *          Index de langue.
   * @return Un identifiant de code page ou 0.
   */
  public static int getCodePageIdFromLocaleIndex(int indexLocale) {
    // Several languages share one code page ID. For example 2, 25 and 34 all give 204, which
    // getCharsetName turns into the table entry at index 0.
    switch (indexLocale) {
      case 1:
        return 178;
      case 2:
      case 25:
      case 34:
        return 204;
      case 4:
        return 134;
      case 5:
      case 14:
      case 21:
      case 24:
      case 26:
      case 27:
      case 28:
      case 35:
      case 36:
      case 43:
      case 47:
      case 55:
      case 67:
        return 238;
      case 8:
        return 161;
      case 13:
        return 177;
      case 17:
        return 128;
      case 18:
        return 129;
      case 30:
        return 222;
      case 31:
        return 162;
      case 37:
      case 38:
      case 39:
        return 186;
      case 42:
        return 163;
      case 57:
      case 69:
      case 70:
      case 89:
        return 65001;
      default:
        // Unlisted languages, such as 3, 6, 7 and 9, return 0. getCharsetName(0) gives the table
        // entry at index 12, not the JVM default charset.
        return 0;
    }
  }// Fin getCodePageIdFromLocaleIndex(int)

  /**
   * Obtient la locale standard associée à l'index de langue donné.
   * 
   * @param indexLocale
   *          Index de langue.
   * @param indexVariante
   *          Index de variante.
   * @return Une locale, Locale.UK par défaut.
   */
  public static Locale getLocaleFromIndex(int indexLocale, int indexVariante) {
    // A new Locale is built on each call from a language and country pair in the table, except
    // where a JDK constant is used. Only languages 4, 9, 12, 22 and 26 look at indexVariante.
    Locale localeResultat;
    switch (indexLocale) {
      case 1:
        localeResultat = new Locale(strings[70], strings[50]);
        break;
      case 2:
        localeResultat = new Locale(strings[94], strings[62]);
        break;
      case 3:
        localeResultat = new Locale(strings[93], strings[51]);
        break;
      case 4:
        switch (indexVariante) {
          case 1:
            // Both Chinese constants map back to 4 in getLocaleIndex. The variant therefore does
            // not survive a round trip through a Locale.
            localeResultat = Locale.TRADITIONAL_CHINESE;
            break;
          default:
            localeResultat = Locale.SIMPLIFIED_CHINESE;
            break;
        }
        break;
      case 5:
        localeResultat = new Locale(strings[45], strings[33]);
        break;
      case 6:
        localeResultat = new Locale(strings[87], strings[65]);
        break;
      case 7:
        localeResultat = Locale.GERMAN;
        break;
      case 8:
        localeResultat = new Locale(strings[89], strings[29]);
        break;
      case 9:
        switch (indexVariante) {
          case 1:
            localeResultat = Locale.US;
            break;
          case 3:
            // Variants 3 and 6 build equal locales. Converting the result back cannot tell them
            // apart.
            localeResultat = new Locale(strings[56], strings[86]);
            break;
          case 6:
            localeResultat = new Locale(strings[56], strings[86]);
            break;
          default:
            localeResultat = Locale.UK;
            break;
        }
        break;
      case 10:
        localeResultat = new Locale(strings[38], strings[51]);
        break;
      case 11:
        localeResultat = new Locale(strings[24], strings[19]);
        break;
      case 12:
        switch (indexVariante) {
          case 3:
            // Both CANADA_FRENCH and FRENCH map back to 12 in getLocaleIndex.
            localeResultat = Locale.CANADA_FRENCH;
            break;
          default:
            localeResultat = Locale.FRENCH;
            break;
        }
        break;
      case 13:
        localeResultat = new Locale(strings[84], strings[92]);
        break;
      case 14:
        localeResultat = new Locale(strings[39], strings[20]);
        break;
      case 15:
        localeResultat = new Locale(strings[75], strings[81]);
        break;
      case 16:
        localeResultat = Locale.ITALIAN;
        break;
      case 17:
        localeResultat = Locale.JAPANESE;
        break;
      case 18:
        localeResultat = Locale.KOREAN;
        break;
      case 19:
        localeResultat = new Locale(strings[41], strings[68]);
        break;
      case 20:
        localeResultat = new Locale(strings[74], strings[30]);
        break;
      case 21:
        localeResultat = new Locale(strings[16], strings[90]);
        break;
      case 22:
        switch (indexVariante) {
          case 1:
            localeResultat = new Locale(strings[57], strings[54]);
            break;
          default:
            localeResultat = new Locale(strings[57], strings[21]);
            break;
        }
        break;
      case 24:
        localeResultat = new Locale(strings[82], strings[96]);
        break;
      case 25:
        localeResultat = new Locale(strings[36], strings[40]);
        break;
      case 26:
        switch (indexVariante) {
          case 2:
          case 3:
            localeResultat = new Locale(strings[91], strings[27]);
            break;
          default:
            localeResultat = new Locale(strings[44], strings[15]);
            break;
        }
        break;
      case 27:
        localeResultat = new Locale(strings[43], strings[79]);
        break;
      case 28:
        localeResultat = new Locale(strings[18], strings[35]);
        break;
      case 29:
        localeResultat = new Locale(strings[66], strings[71]);
        break;
      case 30:
        localeResultat = new Locale(strings[26], strings[52]);
        break;
      case 31:
        localeResultat = new Locale(strings[23], strings[78]);
        break;
      case 33:
        localeResultat = new Locale(strings[72], strings[97]);
        break;
      case 34:
        localeResultat = new Locale(strings[69], strings[53]);
        break;
      case 35:
        localeResultat = new Locale(strings[83], strings[60]);
        break;
      case 36:
        localeResultat = new Locale(strings[67], strings[77]);
        break;
      case 37:
        localeResultat = new Locale(strings[48], strings[98]);
        break;
      case 38:
        localeResultat = new Locale(strings[64], strings[49]);
        break;
      case 39:
        localeResultat = new Locale(strings[42], strings[37]);
        break;
      case 42:
        localeResultat = new Locale(strings[17], strings[25]);
        break;
      case 43:
        localeResultat = new Locale(strings[76], strings[85]);
        break;
      case 47:
        localeResultat = new Locale(strings[73], strings[80]);
        break;
      case 54:
        localeResultat = new Locale(strings[88], strings[31]);
        break;
      case 55:
        localeResultat = new Locale(strings[34], strings[47]);
        break;
      case 57:
        localeResultat = new Locale(strings[58], strings[46]);
        break;
      case 67:
        localeResultat = new Locale(strings[55], strings[63]);
        break;
      case 69:
        localeResultat = new Locale(strings[59], strings[22]);
        break;
      case 70:
        localeResultat = new Locale(strings[28], strings[95]);
        break;
      case 89:
        localeResultat = new Locale(strings[70], strings[32]);
        break;
      default:
        // The unknown index is appended to the debug message. Locale.UK is then used, so the
        // method never returns null, and UK maps back to 9 in getLocaleIndex.
        DebugLog.log(strings[61] + indexLocale);
        localeResultat = Locale.UK;
        break;
    }
    return localeResultat;
  }// Fin getLocaleFromIndex(int,int)

  /**
   * Permet d'obtenir le nom du jeu de caractères associé à l'identifiant de
   * code page donné.
   * 
   * @param codePageId
   *          Identifiant de code page
   * @return Le nom du jeu de caractères, celui par défaut si l'identifiant est inconnu.
   */
  public static final String getCharsetName(int codePageId) {
    // Every ID produced by toCodePageId except 127 returns the same table entry that toCodePageId
    // compared against. 255 and unlisted IDs are resolved outside the table.
    switch (codePageId) {
      case 0:
        return strings[12];
      case 128:
        return strings[2];
      case 129:
        return strings[11];
      case 134:
        return strings[13];
      case 136:
        return strings[8];
      case 161:
        return strings[5];
      case 162:
        return strings[14];
      case 163:
        return strings[4];
      case 177:
        return strings[3];
      case 178:
        return strings[6];
      case 186:
        return strings[1];
      case 204:
        return strings[0];
      case 222:
        return strings[9];
      case 238:
        return strings[7];
      case 255:
        // The project singleton is read on every call, so the name follows the charset currently
        // set on the project.
        return WDProjet.getInstance().getCharset();
      case 65001:
        return strings[10];
      default:
        // 127 and any other unlisted ID fall back to the JVM default charset name.
        return Charset.defaultCharset().name();
    }
  }// Fin getCharsetName(int)

  /**
   * Décode une chaîne masquée par un XOR sur une clé de cinq caractères.
   */
  private static String decodeString(char[] chars) {
    // Each character is XORed with one of five constants chosen by its position modulo 5. For
    // example position 7 gives 7 % 5 = 2, so key 45. The array is changed in place, and since XOR
    // undoes itself, running the loop twice restores the input.
    int length = chars.length;
    for (int i = 0; length > i; i++) {
      char c = chars[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 67;
          break;
        case 1:
          key = 58;
          break;
        case 2:
          key = 45;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 122;
          break;
      }
      chars[i] = (char) (key ^ c);
    }
    // Interning makes equal results share one String instance. The array passed in is consumed and
    // should not be reused by the caller.
    return new String(chars).intern();
  }

  /**
   * Only a one-character input gets an extra XOR with 0x7a. decodeString then XORs position 0 with
   * 67 (0x43), so that single character ends up XORed with 0x7a ^ 0x43 = 0x39 in total. Longer
   * inputs pass through unchanged.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x7a;
    }
    return chars;
  }

  /**
   * The table is filled during class initialization, 159 entries at indexes 0 to 158, and every
   * method reads it by fixed position. Inserting, removing or reordering an entry would shift
   * every index used above. Indexes 0 to 14 must stay in step between toCodePageId and
   * getCharsetName.
   */
  private static final String[] strings = { decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")) };
}
