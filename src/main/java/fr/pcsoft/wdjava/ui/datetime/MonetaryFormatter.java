/*
 * Checks keystrokes in an edit field against a numeric or monetary digit mask, and formats numbers
 * through that mask for display. setValue turns a mask into state: it expands monetary shorthand
 * masks from project settings, reads the separators and currency symbol, then parsePattern counts
 * digit positions and builds a validation regex and a DecimalFormat. formatField and
 * formatFieldWithFlags apply each edit to the displayed text, accept it only when the result
 * matches the regex, store the numeric value in the field and may move focus on. formatValue and
 * setValue2 render a number through the mask. setValue must run before the other methods, because
 * it builds the regex and the format they read.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDMonetaire;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.StringCharacterIterator;
import java.util.Currency;
import java.util.Locale;

public class MonetaryFormatter implements DateFieldHandler
{
   /**
    * Grouping separator used when the project setting for it is empty.
    */
   private static final char nonBreakingSpace = 0xa0;
   
   private static final int STATE_ONE=1;
   private static final int STATE_ZERO=0;
   private static final int STATE_TWO=2;
   /**
    * setValue compares the incoming mask with these three values. Both money values expand to a
    * mask built from the project's monetary decimals; SELECT_ALL_FORMAT is replaced by STRINGS[3]
    * and turns on select-all on rejection.
    */
   private static final String MONEY_FORMAT = decodeString(prepareKey(""));
   private static final String MONEY_FORMAT_ALT = decodeString(prepareKey(""));
   private static final String SELECT_ALL_FORMAT = decodeString(prepareKey(""));
   /**
    * Fragments indexed by position: mask pieces for setValue, regex pieces for parsePattern, and
    * the message logged when no field is attached (index 4). Every index in use depends on this
    * order.
    */
   private static final String[] STRINGS = { decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")) };
  
   private String regex = "", decimalPattern = "", currencySymbol = "", formatPattern = "";
   private boolean valid = true, plus = false, hasDecimals = false, monetaryMode = false, replaceMode = false, percentMode = false, selectAllOnReject = false;
   /**
    * firstDigitIndex is -1 until parsePattern meets the first '0' or '9' of the mask; formatValue
    * uses it to tell leading literal grouping characters from real group separators.
    */
   private int integerDigits = 0, fractionDigits = 0, digitCount = 0, firstDigitIndex = -1, minFractionDigits = 0;
   private char decimalSeparator = ',', groupingSeparator = nonBreakingSpace;
   private EditField field;
   /**
    * Replaced in setValue and configured by parsePattern; formatValue and normalizeNumber format
    * with it.
    */
   private DecimalFormat decimalFormat = new DecimalFormat();


   /**
    * The mode selects the monetary separators and currency symbol in setValue, and conversion
    * through WDMonetaire when a value is stored.
    */
   public MonetaryFormatter( EditField field, boolean bMonetaryMode )
   {
      this.field = field;
      monetaryMode = bMonetaryMode;
   }

   private String normalizeInput( String text, boolean append )
   {
      return text;
   }

   public static final void trace( int i, String s )
   {
   }

   /**
    * Scans the mask once: '0' is a mandatory digit, '9' an optional one, ',' starts the fraction
    * part, '+' sets the sign flag and '%' the percent mode. Example "9990,09": integerDigits 4,
    * fractionDigits 2, minFractionDigits 1, digitCount 6, firstDigitIndex 0. The counters only
    * grow, so setValue zeroes them before each call.
    */
   private void parsePattern( String pattern )
   {
      CharacterIterator characteriterator = new StringCharacterIterator( pattern );
      // The loop compares the index with the end index, so an empty mask never enters it and keeps
      // every count at zero.
      for ( char c = characteriterator.first(); characteriterator.getIndex() < characteriterator.getEndIndex(); c = characteriterator.next() )
         switch ( c )
         {
         case '0':
            if ( firstDigitIndex == -1 )
               firstDigitIndex = characteriterator.getIndex();
            if ( hasDecimals )
            {
               minFractionDigits++;
               fractionDigits++;
            }
            else
               integerDigits++;
            digitCount++;
            break;
            
         case '9':
            if ( firstDigitIndex == -1 )
               firstDigitIndex = characteriterator.getIndex();
            if ( hasDecimals )
               fractionDigits++;
            else
               integerDigits++;
            digitCount++;
            break;

         case ',':
            hasDecimals = true;
            break;

         case '+':
            plus = true;
            break;

         case '%':
            // A doubled '%' stands for a literal percent sign: one '%' is removed from
            // formatPattern and the iterator skips the second, so percent mode stays off.
            if ( characteriterator.getIndex() < pattern.length() - 1 && pattern.charAt( characteriterator.getIndex() + 1 ) == '%' )
            {
               formatPattern = formatPattern.substring( 0, characteriterator.getIndex() ) + formatPattern.substring( characteriterator.getIndex() + 1, formatPattern.length() );
               characteriterator.next();
            }
            else
               percentMode = true;
            break;
         }
      // A mask with no digit positions gets a fixed regex.
      if ( digitCount == 0 )
         regex = STRINGS[10];
      else
      {
         if ( plus )
         {
            regex = STRINGS[9];
            regex += STRINGS[11];
            // The integer digit count goes into the regex, which caps how many integer digits an
            // edit can contain.
            regex += integerDigits + "";
         }
         else
         {
            regex = STRINGS[11];
            regex += integerDigits + "";
         }
         // The separator is escaped so that a '.' separator is matched literally, not as any
         // character.
         String separator = StringUtils.escapeRegex( String.valueOf( decimalSeparator ), false );
         if ( hasDecimals )
         {
            regex += STRINGS[6] + separator + STRINGS[12];
            // fractionDigits is embedded here, which caps the number of decimals that can be
            // typed.
            regex += STRINGS[13] + separator + STRINGS[5] + fractionDigits + STRINGS[14];
         }
         else
            regex += STRINGS[6] + separator + STRINGS[7];
      }
      decimalPattern = "";
      if ( hasDecimals )
         decimalPattern += STRINGS[8];
      decimalFormat.applyPattern( decimalPattern );
      // Grouping is turned off in the formatter; formatValue places grouping separators itself
      // from the mask.
      decimalFormat.setGroupingSize( 0 );
      decimalFormat.setMaximumIntegerDigits( integerDigits );
      decimalFormat.setMinimumIntegerDigits( 1 );
      if ( hasDecimals )
      {
         // The minimum is fractionDigits minus the '0' count, that is the number of '9' fraction
         // positions; for ",90" this gives minimum 1 and maximum 2.
         decimalFormat.setMinimumFractionDigits( fractionDigits - minFractionDigits );
         decimalFormat.setMaximumFractionDigits( fractionDigits );
      }
   }

   // Moves the focus to the next field once every digit of the mask has been typed
   private void autoAdvance( String value )
   {
      if ( field == null )
      {
         DebugLog.log( STRINGS[4] );
         return;
      }
      if ( field.isFinSaisieAutomatique() )
      {
         // Counts digits before and after the first '.' or decimal separator; any other character
         // is ignored.
         int digits = 0;
         int decimals = 0;
         boolean afterSeparator = false;
         int length = value.length();
         for ( int index = 0; index < length; index++ )
         {
            char c;
            if ( Character.isDigit( c = value.charAt( index ) ) )
            {
               if ( afterSeparator )
                  decimals++;
               else
                  digits++;
            }
            else if ( ( c == '.' ) || ( c == this.decimalSeparator ) )
               afterSeparator = true;
         }
         digits += decimals;
         // Focus stays while the total is below digitCount and, for a mask with decimals, the
         // fraction is not yet full. With "99,99": "12.5" gives 3 digits and 1 decimal, so focus
         // stays; "1.25" fills the 2 decimals, so focus moves.
         if ( ( digits < digitCount ) && ( !hasDecimals || ( decimals < fractionDigits ) ) )
            return;
         field.transfererFocus();
      }
   }
   
   /**
    * XORs each character in place with one of five keys chosen by its index modulo 5, then interns
    * the result; the array passed in is overwritten.
    */
   private static String decodeString( char[] cleminit )
   {
     int Wed = cleminit.length;
     for ( int i = 0; Wed > i; i++ )
     {
       switch ( i % 5 )
       {
         case 0: 
           cleminit[i] = (char)(cleminit[i] ^ 0x4C);
           break;
         case 1: 
           cleminit[i] = (char)(cleminit[i] ^ 0x59);
           break;
         case 2: 
           cleminit[i] = (char)(cleminit[i] ^ 0x3D);
           break;
         case 3: 
           cleminit[i] = (char)(cleminit[i] ^ 0x44);
           break;
         default: 
           cleminit[i] = (char)(cleminit[i] ^ 0x3F);
         }
     }
     return new String(cleminit).intern();
   }
   /**
    * A one-character input gets an extra XOR with 0x3F before decodeString applies its own key for
    * index 0.
    */
   private static char[] prepareKey(String ini) {
     char[] cle = ini.toCharArray();
     if ( cle.length == 1 ) cle[0] = (char)(cle[0] ^ 0x3F);
     return cle;
   }
   
   @Override public final int getIndex() { return 0; }
   @Override public final int getCount() { return 0; }

   /**
    * Builds the candidate text by replacing replacedLength characters at startIndex of the
    * displayed text with value; displayed "12", startIndex 2, length 0, value "3" gives "123". A
    * match stores the number and returns value so the edit goes through; a mismatch returns "" so
    * the typed text is dropped.
    */
   @Override
   public String formatField( EditField champ, String value, int startIndex, int replacedLength, DateFieldHandler previousHandler )
   {
      if ( field == null )
      {
         DebugLog.log( STRINGS[4] );
         return value;
      }
      replaceMode = false;
      String sText;
      try
      {
         sText = champ.getTexteAffiche().substring( 0, startIndex ) + value + champ.getTexteAffiche().substring( startIndex + replacedLength, champ.getTexteAffiche().length() );
      }
      catch ( StringIndexOutOfBoundsException stringindexoutofboundsexception )
      {
         return value;
      }

      if ( sText.matches( regex ) )
      {
         valid = true;
         // The internal value always uses '.' as decimal point whatever separator is shown.
         String sValue = sText.replace( decimalSeparator, '.' );
         // In percent mode the typed figure is stored divided by 100, so "50" is stored as 0.5.
         if ( percentMode )
            sValue = String.valueOf( NameUtils.toDouble( sValue ) / 100D );
         if ( monetaryMode )
            field.modifValeurInterne( ( new WDMonetaire( sValue ) ).getString() );
         else
            field.modifValeurInterne( sValue );
         autoAdvance( sValue );
         return value;
      }
      valid = false;
      if ( selectAllOnReject )
         champ.selectionnerTout();
      return "";
   }

   /**
    * Same validation as formatField, but it also records the replace flag, passes the input
    * through normalizeInput first, and lets a negative startIndex through untouched.
    */
   @Override
   public String formatFieldWithFlags( EditField champ, String value, int startIndex, int replacedLength, boolean append, boolean replace, DateFieldHandler previousHandler )
   {
      if ( field == null )
      {
         DebugLog.log( STRINGS[4] );
         return value;
      }
      if ( startIndex < 0 )
         return value;
      replaceMode = replace;
      value = normalizeInput( value, append );
      String sText;
      try
      {
         sText = champ.getTexteAffiche().substring( 0, startIndex ) + value + champ.getTexteAffiche().substring( startIndex + replacedLength, champ.getTexteAffiche().length() );
      }
      catch ( StringIndexOutOfBoundsException stringindexoutofboundsexception )
      {
         return value;
      }
      if ( sText.matches( regex ) )
      {
         valid = true;
         String sValue = sText.replace( decimalSeparator, '.' );
         if ( percentMode )
            sValue = String.valueOf( NameUtils.toDouble( sValue ) / 100D );
         if ( monetaryMode )
            field.modifValeurInterne( ( new WDMonetaire( sValue ) ).getString() );
         else
            field.modifValeurInterne( sValue );
         autoAdvance( sValue );
         return value;
      }
      valid = false;
      if ( selectAllOnReject )
         champ.selectionnerTout();
      return "";
   }

   @Override
   public void setValue( String mask )
   {
      WDProjet projet = WDProjet.getInstance();
      selectAllOnReject = false;
      boolean moneyFormat = mask.equals( MONEY_FORMAT );
      boolean moneyFormatAlt = !moneyFormat ? mask.equals( MONEY_FORMAT_ALT ) : false;
      if ( moneyFormat || moneyFormatAlt )
      {
         // builds the mask from the project's number of monetary decimals
         StringBuilder sb = new StringBuilder(STRINGS[0]);
         int nombre;
         // A negative project count appends STRINGS[2]; a positive count n appends ',' followed by
         // n '9' characters, so 2 gives STRINGS[0] followed by ",99"; zero appends nothing.
         if ( ( nombre = projet.getNombreDecimaleMonetaire() ) < 0 )
            sb.append( STRINGS[2] );
         else if ( nombre > 0 )
         {
            sb.append( ',' );
            for ( int i = 0; i < nombre; i++ )
               sb.append( '9' );

         }
         if ( moneyFormatAlt )
            sb.append( STRINGS[1] );
         mask = sb.toString();
      }
      else if ( mask.equals( SELECT_ALL_FORMAT ) )
      {
         mask = STRINGS[3];
         selectAllOnReject = true;
      }
      // Read before formatPattern is overwritten: true only when an earlier mask was set, so the
      // field's value is displayed again under the new mask at the end.
      boolean reset = !formatPattern.equals( "" );
      integerDigits = 0;
      fractionDigits = 0;
      digitCount = 0;
      plus = false;
      hasDecimals = false;
      regex = "";
      valid = true;
      percentMode = false;
      // A fresh formatter so that symbols and digit limits from a previous mask do not carry over.
      decimalFormat = new DecimalFormat();
      DecimalFormatSymbols decimalformatsymbols = decimalFormat.getDecimalFormatSymbols();
      String sChaine = monetaryMode ? projet.getSeparateurDecimaleMonetaire() : projet.getSeparateurDecimale();
      boolean flagResetDecimalSeparator=false;
      // An empty project separator falls back to the formatter's own separator from the default
      // locale.
      if ( StringUtils.isEmpty(  sChaine ) )
         decimalSeparator = decimalformatsymbols.getDecimalSeparator();
      else
      {
         decimalSeparator = sChaine.charAt( 0 );
         decimalformatsymbols.setDecimalSeparator( decimalSeparator );
         flagResetDecimalSeparator = true;
      }
      sChaine = monetaryMode ? projet.getSeparateurMillierMonetaire() : projet.getSeparateurMillier();
      if ( StringUtils.isEmpty(  sChaine ) )
         groupingSeparator = nonBreakingSpace;
      else
         groupingSeparator = sChaine.charAt( 0 );
      // getDecimalFormatSymbols hands back a copy, so the changed separator only takes effect once
      // the symbols are set back on the formatter.
      if (flagResetDecimalSeparator)
         decimalFormat.setDecimalFormatSymbols( decimalformatsymbols );
      if ( monetaryMode )
      {
         currencySymbol = WDProjet.getInstance().getSymboleMonetaire();
         if ( StringUtils.isEmpty(  currencySymbol ) )
            try
            {
               // Currency.getInstance throws IllegalArgumentException when the default locale has
               // no supported country; the symbol then becomes empty.
               currencySymbol = Currency.getInstance( Locale.getDefault() ).getSymbol();
            }
            catch ( IllegalArgumentException illegalargumentexception )
            {
               currencySymbol = "";
            }
      }
      decimalPattern = "";
      firstDigitIndex = -1;
      minFractionDigits = 0;
      formatPattern = mask;
      parsePattern( formatPattern );
      if ( reset && field != null )
      {
         field.setValeur( field.getValeur().getString() );
      }
   }

   /**
    * Formats the number with decimalFormat, then walks the integer part of the mask from right to
    * left and the fraction part from left to right, placing digits, separators, currency and
    * literals. With mask "999 990,99", a comma separator and decimalFormat giving "1234,50", the
    * result is "1", a grouping separator, "234,50".
    */
   public String formatValue( String value )
   {
      value = value.replace( decimalSeparator, '.' );
      if ( selectAllOnReject )
      {
         if ( field != null )
            value = field.getString();
         // Select-all masks skip the mask walk and format the field's own text with
         // StringUtils.formatNumber.
         return StringUtils.formatNumber( NameUtils.toDouble( value ), 5182 );
      }
      double number;
      // A zero value is shown blank when the field asks for blanking on zero.
      if ( ( number = NameUtils.toDouble( value ) ) == 0.0D )
      {
         if ( field != null && field.isMiseABlancSiZero() )
            return "";
      }
      String formattedString = decimalFormat.format( number );
      String sign = "";
      StringBuffer stringbuffer = new StringBuffer( "" );
      int j;
      int k;
      if ( number < 0.0D )
      {
         sign = "";
         // The leading '-' is dropped from the digits; the sign is written only where the mask has
         // '+'.
         formattedString = formattedString.substring( 1, formattedString.length() );
      }
      if ( hasDecimals )
      {
         j = formatPattern.indexOf( ',' ) - 1;
         // With no separator in the formatted text, k starts at its last character.
         if ( ( k = formattedString.indexOf( decimalSeparator ) - 1 ) < -1 )
            k = formattedString.length() - 1;
      }
      else
      {
         j = formatPattern.length() - 1;
         k = formattedString.length() - 1;
      }
      boolean noMoreDigits = false;
      if ( k < 0 )
         noMoreDigits = true;
      // integer part: the mask is walked from right to left
      while ( j >= 0 ) 
      {
         char c = '\0';
         char maskChar = formatPattern.charAt( j );
         if ( !noMoreDigits )
            c = formattedString.charAt( k );
         if ( !noMoreDigits && c == '-' )
            k--;
         switch ( maskChar )
         {
         case '0':
            if ( noMoreDigits )
            {
               stringbuffer.insert( 0, '0' );
               break;
            }
            stringbuffer.insert( 0, c );
            k--;
            break;

         case '9':
            if ( !noMoreDigits )
            {
               stringbuffer.insert( 0, c );
               k--;
            }
            break;

         case '.':
         case ' ':
            // Grouping characters left of the first digit position are copied as literals; inside
            // the digits they become the grouping separator, and only while digits remain, so no
            // separator leads the number.
            if ( j < firstDigitIndex )
            {
               stringbuffer.insert( 0, maskChar );
               break;
            }
            if ( noMoreDigits )
               break;
            stringbuffer.insert( 0, groupingSeparator );
            break;

         case '$':
            // "$$" yields a literal '$' and consumes both mask characters; a single '$' yields the
            // currency symbol.
            if ( j > 0 && formatPattern.charAt( j - 1 ) == '$' )
            {
               stringbuffer.insert( 0, '$' );
               j--;
            }
            else
               stringbuffer.insert( 0, currencySymbol );
            break;

         case '+':
            stringbuffer.insert( 0, sign );
            break;

         default:
            stringbuffer.insert( 0, maskChar );
            break;
         }
         // Once the digits run out, only '0' positions still write, padding with zeros, e.g. "5"
         // through "900" gives "005".
         if ( !noMoreDigits && k < 0 )
         {
            k = 0;
            noMoreDigits = true;
         }
         j--;
      }

      // fractional part: the mask is walked from left to right
      if ( hasDecimals )
      {
         j = formatPattern.indexOf( ',' ) + 1;
         k = formattedString.indexOf( decimalSeparator ) + 1;
         // With no separator in the formatted text, k is put past the end, so no separator is
         // written and the digit positions of the fraction stay empty.
         if ( k == 0 )
            k = formattedString.length();
         else
            stringbuffer.append( decimalSeparator );
         boolean noMoreDecimals = k >= formattedString.length();
         for ( ; j < formatPattern.length(); j++ )
         {
            char c = '\0';
            char maskChar = formatPattern.charAt( j );
            if ( !noMoreDecimals )
               c = formattedString.charAt( k );
            switch ( maskChar )
            {
            case '9':
            case '0':
               if ( noMoreDecimals )
               {
                  break;
               }
               stringbuffer.append( c );
               k++;
               break;

            case '.':
            case ' ':
               // After the decimals run out, grouping characters in the fraction turn into plain
               // spaces.
               if ( noMoreDecimals )
                  stringbuffer.append( ' ' );
               else
                  stringbuffer.append( groupingSeparator );
               break;

            case '$':
               if ( j < formatPattern.length() - 1 && formatPattern.charAt( j + 1 ) == '$' )
               {
                  stringbuffer.append( '$' );
                  j++;
               }
               else
                  stringbuffer.append( currencySymbol );
               break;

            case '+':
               stringbuffer.append( sign );
               break;

            default:
               stringbuffer.append( maskChar );
               break;
            }
            if ( !noMoreDecimals && k >= formattedString.length() )
            {
               k = 0;
               noMoreDecimals = true;
            }
         }

      }
      return stringbuffer.toString();
   }

   @Override
   public void reset()
   {
      // Releases the mask state and the field; the formatting methods then log and return their
      // input unchanged, and setValue must run again before the formatter can be used.
      formatPattern = null;
      regex = null;
      decimalFormat = null;
      decimalPattern = null;
      field = null;
   }

   /**
    * Stores the value in the field by mode: WDMonetaire in monetary mode, WDEntier when the number
    * has no fractional part, WDReel otherwise. It then returns the display text, which is scaled
    * by 100 in percent mode.
    */
   public String setValue2( String value )
   {
      if ( field == null )
      {
         DebugLog.log( STRINGS[4] );
         return value;
      }
      double number = NameUtils.toDouble( value );
      if ( monetaryMode )
         field.modifValeurInterne( ( new WDMonetaire( value ) ).getString() );
      else if ( number - ( ( int ) number ) == 0.0D )
         field.modifValeurInterne( ( new WDEntier( number ) ).getString() );
      else
         field.modifValeurInterne( ( new WDReel( number ) ).getString() );
      if ( percentMode )
         number *= 100.0D;
      int maxDigits = integerDigits;
      // With '+' in the mask, a negative number gets one more character so its '-' fits.
      if ( plus && number < 0.0D )
         maxDigits++;
      // too many integer digits for the mask: display a row of '+'
      if ( ( new Long( ( long ) number ) ).toString().length() > maxDigits )
      {
         StringBuffer stringbuffer = new StringBuffer( "" );
         for ( int j = 0; j < integerDigits; j++ )
            stringbuffer.append( '+' );

         value = stringbuffer.toString();
      }
      else
         value = formatValue( number + "" );
      return value;
   }

   /**
    * Keeps the digits, the first '.' or decimal separator (written as '.') and the first '-',
    * drops everything else, then reformats the result; with ',' as separator, "1 234,5" becomes
    * 1234.5 before formatting.
    */
   public String normalizeNumber( String value )
   {
      if ( selectAllOnReject )
         return value;
      // An empty input is shown as a formatted zero.
      if ( value.equals( "" ) )
         return decimalFormat.format( 0.0D );
      StringBuffer stringbuffer = new StringBuffer( "" );
      StringCharacterIterator characteriterator = new StringCharacterIterator( value );
      char c = characteriterator.first();
      boolean hasSeparator = false;
      boolean isDecimal = false;
      boolean hasMinus = false;
      while ( characteriterator.getIndex() < characteriterator.getEndIndex() ) 
      {
         if ( Character.isDigit( c ) )
            stringbuffer.append( c );
         else if ( c == decimalSeparator || c == '.' )
         {
            if ( !hasSeparator )
            {
               stringbuffer.append( '.' );
               hasSeparator = true;
               isDecimal = true;
            }
         }
         else if ( c == '-' && !hasMinus )
         {
            stringbuffer.append( '-' );
            hasMinus = true;
         }
         c = characteriterator.next();
      }
      try
      {
         // The text is parsed as a double when a separator was kept and as a long otherwise; a
         // failed parse, such as a lone "-", leaves the text as typed.
         if ( isDecimal )
         {
            double number = Double.parseDouble( stringbuffer.toString() );
            value = decimalFormat.format( number );
         }
         else
         {
            long l = Long.parseLong( stringbuffer.toString() );
            value = decimalFormat.format( l );
         }
      }
      catch ( Exception ed )
      {
         //en fait c'est masqué car dans ce cas, nous laissons la chaîne entrée par l'utilisateur
      }
      return value;
   }

   @Override
   public boolean isComplete()
   {
      // Outcome of the last validated edit; setValue sets it back to true.
      return valid;
   }

   public final boolean isPlus()
   {
      return plus;
   }

   public final boolean hasDecimals()
   {
      return hasDecimals;
   }

   public boolean hasDecimalsOrPercent()
   {
      // True when the mask has a fraction part or works in percent, so the value may be
      // non-integral.
      return hasDecimals || percentMode;
   }
}
