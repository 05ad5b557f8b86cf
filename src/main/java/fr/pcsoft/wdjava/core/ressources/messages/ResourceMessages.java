/*
 * Serves localized runtime strings from six families of resource bundles, with one group of
 * getters per family. A static initializer picks the language from the application's BUILD info.
 * When no language is set there, it logs the fact and falls back to a fixed default. Each getter
 * builds a bundle base name from two stringTable entries placed around the lowercased language,
 * loads that bundle on first use and caches it in a static field shared with the other getters of
 * its family. A missing bundle or key yields an empty string rather than an exception, and the
 * format getters pass the text through MessageFormat with zero to four arguments.
 */
package fr.pcsoft.wdjava.core.ressources.messages;

import fr.pcsoft.wdjava.core.application.ApplicationInfo;
import fr.pcsoft.wdjava.core.application.InfoSection;
import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Classe de récupération des chaines de caractères du runtime disponible dans plusieurs langues.
 */
public class ResourceMessages {

  /**
   * Decoded once at class load. Index 1 is the prefix of every bundle base name, while indexes 0,
   * 2, 3, 4, 5 and 6 each supply the suffix of one bundle family.
   */
  private static final String[] stringTable = new String[] {
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars(""))
  };


    /**
   * Locale utilisé pour afficher les messages
   */
  private static Locale locale;

  /**
   * Resources contenant les messages à afficher.
   */
  private static ResourceBundle messageBundle;
  /**
   * Each bundle field stays null until the first call of one of its getters loads it. A failed
   * load leaves it null, so the next call tries again.
   */
  private static ResourceBundle errorBundle;
  /**
   * Shared by formatNoArgs and the formatWith getters, which all load it with the same suffix,
   * stringTable[4].
   */
  private static ResourceBundle formatBundle;
  private static ResourceBundle plainBundle;
  private static ResourceBundle formatErrorBundle;
  /**
   * Shared by the three formatSecondary getters, which load it with the suffix stringTable[0].
   */
  private static ResourceBundle secondaryFormatBundle;

  static {
    locale = new Locale(decodeChars(prepareChars("")));
    
    // Asks the BUILD section of the application info for the language code; a null result means
    // the setting is absent.
    String langue = ApplicationInfo.getValue(InfoSection.BUILD , decodeChars(prepareChars("")));
    if (langue == null) {
      DebugLog.log(decodeChars(prepareChars("")));
      // Fallback used when no code is configured, so locale always holds a language before any
      // getter runs.
      langue = decodeChars(prepareChars(""));
    }
    // The getters read only this locale's language, lowercased, to choose bundle names.
    locale = new Locale(langue);
  }

  /**
   * Plain lookup in the stringTable[5] family with no MessageFormat pass, so the text comes back
   * exactly as stored.
   */
  public static String getMessage(String key) {
    String message = "";
    try {
      if (messageBundle == null) {
        // The base name is prefix + language + suffix, so a language "en" gives stringTable[1] +
        // "en" + stringTable[5]. The locale is passed as well, so getBundle can also try
        // locale-specific candidates.
        messageBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[5] , locale);
      }
      message = messageBundle.getString(key);
    }
    catch (MissingResourceException e) {
    }

    return message;
  }
  
  /**
   * Puts arg in place of {0} in the pattern from the stringTable[4] family. Only
   * MissingResourceException is caught, so an IllegalArgumentException from a malformed pattern
   * still reaches the caller.
   */
  public static String formatWithArg(String key,String arg) {
    Object[] sources = new Object[] {arg};
    String message = "";
    try {
      if (formatBundle == null) {
        formatBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[4] , locale);
      }
      message = MessageFormat.format(formatBundle.getString(key) , sources);
    }
    catch (MissingResourceException e) {
    }

    return message;
  }
  
  /**
   * Same as formatWithArg, with arg1 and arg2 filling {0} and {1}.
   */
  public static String formatWithTwoArgs(String key,String arg1,String arg2) {
    Object[] sources = new Object[] {arg1,arg2};
    String message = "";
    try {
      if (formatBundle == null) {
        formatBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[4] , locale);
      }
      message = MessageFormat.format(formatBundle.getString(key) , sources);
    }
    catch (MissingResourceException e) {
    }

    return message;
  }

  /**
   * Same path, with three arguments for {0} to {2}.
   */
  public static String formatWithThreeArgs(String key,String arg1,String arg2,String arg3) {
    Object[] sources = new Object[] {arg1,arg2,arg3};
    String message = "";
    try {
      if (formatBundle == null) {
        formatBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[4] , locale);
      }
      message = MessageFormat.format(formatBundle.getString(key) , sources);
    }
    catch (MissingResourceException e) {
    }

    return message;
  }


  /**
   * Same path, with four arguments for {0} to {3}.
   */
  public static String formatWithFourArgs(String key,String arg1,String arg2,String arg3,String arg4) {
    Object[] sources = new Object[] {arg1,arg2,arg3,arg4};
    String message = "";
    try {
      if (formatBundle == null) {
        formatBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[4] , locale);
      }
      message = MessageFormat.format(formatBundle.getString(key) , sources);
    }
    catch (MissingResourceException e) {
    }

    return message;
  }
  
 
  
  /**
   * Unformatted lookup in the stringTable[6] family.
   */
  public static String getSecondaryMessage(String key) {
    String message = "";
    try {
      if (plainBundle == null) {
        plainBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[6] , locale);
      }
      message = plainBundle.getString(key);
    }
    catch (MissingResourceException e) {
    }

    return message;
  }
  


  /**
   * Formats against the stringTable[0] family and shares its cached bundle with the other
   * formatSecondary getters.
   */
  public static String formatSecondaryWithArg(String key,String arg) {
    Object[] sources = new Object[] {arg};
    String message = "";
    try {
      if (secondaryFormatBundle == null) {
        secondaryFormatBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[0] , locale);
      }
      message = MessageFormat.format(secondaryFormatBundle.getString(key) , sources);
    }
    catch (MissingResourceException e) {
    }

    return message;
  }
  
  
  public static String formatSecondaryWithTwoArgs(String key,String arg1,String arg2) {
    Object[] sources = new Object[] {arg1,arg2};
    String message = "";
    try {
      if (secondaryFormatBundle == null) {
        secondaryFormatBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[0] , locale);
      }
      message = MessageFormat.format(secondaryFormatBundle.getString(key) , sources);
    }
    catch (MissingResourceException e) {
    }

    return message;
  }
    
  public static String formatSecondaryNoArgs(String key) {
    
    String message = "";
    try {
      if (secondaryFormatBundle  == null) {
        secondaryFormatBundle  = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[0] , locale);
      }
      // A null argument array still runs the text through MessageFormat, so quoting rules apply
      // ('' becomes one quote), unlike a plain lookup.
      message = MessageFormat.format(secondaryFormatBundle.getString(key) ,(Object[]) null);
    }
    catch (MissingResourceException e) {
    }

    return message;

  }
  
  public static String formatNoArgs(String key) {
    
    String message = "";
    try {
      if (formatBundle  == null) {
        formatBundle  = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[4] , locale);
      }
      // Passed through MessageFormat for the same reason as formatSecondaryNoArgs, unlike
      // getMessage.
      message = MessageFormat.format(formatBundle.getString(key) ,(Object[]) null);
    }
    catch (MissingResourceException e) {
    }

    return message;

  }



  /**
   * Unformatted lookup in the stringTable[2] family.
   */
  public static String getErrorMessage(String key) {
    String message = "";
    try {
      if (errorBundle == null) {
        errorBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[2] , locale);
      }
      message = errorBundle.getString(key);
    }
    catch (MissingResourceException e) {
    }

    return message;
  }


  /**
   * Reads from the stringTable[3] family and runs the text through MessageFormat with no
   * arguments.
   */
  public static String formatErrorNoArgs(String key) {
    String message = "";
    try {
      if (formatErrorBundle == null) {
        formatErrorBundle = ResourceBundle.getBundle(stringTable[1] + locale.getLanguage().toLowerCase() + stringTable[3] , locale);
      }
      message = MessageFormat.format(formatErrorBundle.getString(key),(Object[]) null); 
    }
    catch (MissingResourceException e) {
    }

    return message;
  }
  

  /**
   * XORs each char with a key that cycles every five positions: 0x4d, 0x78, 0x4c, 0x7a, 0x25.
   * Index 7, for example, uses 7 % 5 = 2, which gives 0x4c. The array is changed in place and the
   * result is interned.
   */
  private static String decodeChars(char[] chars) {
    String rv = null;

    // Décode les caractères
    for (int i = 0, nbCar = chars.length; i < nbCar; ++i) {
      int keyChar = 0;
      switch (i % 5) {
        case 0:
          keyChar = 0x4d;
          break;
        case 1:
          keyChar = 0x78;
          break;
        case 2:
          keyChar = 0x4c;
          break;
        case 3:
          keyChar = 0x7a;
          break;
        default:
          keyChar = 0x25;
          break;
      }
      chars[i] = (char) (chars[i] ^ keyChar);
    }
    rv = new String(chars).intern();

    return rv;
  }

  private static char[] prepareChars(String crypted) {
    char[] rv = crypted.toCharArray();

    // Une chaine trop courte a son premier caractère masqué une seconde fois.
    if (rv.length == 1) {
      // With this extra mask, a one-char input is XORed with 0x25 here and then with 0x4d in
      // decodeChars, a net key of 0x68.
      rv[0] ^= 0x25;
    }

    return rv;
  }
}
