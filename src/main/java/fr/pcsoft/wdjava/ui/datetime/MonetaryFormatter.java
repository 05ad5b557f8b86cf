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
   private static final char nonBreakingSpace = 0xa0;
   
   private static final int STATE_ONE=1;
   private static final int STATE_ZERO=0;
   private static final int STATE_TWO=2;
   private static final String MONEY_FORMAT = decodeString(prepareKey(""));
   private static final String MONEY_FORMAT_ALT = decodeString(prepareKey(""));
   private static final String SELECT_ALL_FORMAT = decodeString(prepareKey(""));
   private static final String[] STRINGS = { decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")),decodeString(prepareKey("")) };
  
   private String regex = "", decimalPattern = "", currencySymbol = "", formatPattern = "";
   private boolean valid = true, plus = false, grouping = false, monetaryMode = false, replaceMode = false, percentMode = false, selectAllOnReject = false;
   private int integerDigits = 0, fractionDigits = 0, digitCount = 0, firstDigitIndex = -1, minFractionDigits = 0;
   private char decimalSeparator = ',', groupingSeparator = nonBreakingSpace;
   private EditField field;
   private DecimalFormat decimalFormat = new DecimalFormat();


   public MonetaryFormatter( EditField paramField, boolean bMonetaryMode )
   {
      field = paramField;
      monetaryMode = bMonetaryMode;
   }

   private String normalizeInput( String paramString, boolean bAppend )
   {
      return paramString;
   }

   public static final void trace( int i, String s )
   {
   }

   private void parsePattern( String pattern )
   {
      CharacterIterator characteriterator = new StringCharacterIterator( pattern );
      for ( char c = characteriterator.first(); characteriterator.getIndex() < characteriterator.getEndIndex(); c = characteriterator.next() )
         switch ( c )
         {
         case '0':
            if ( firstDigitIndex == -1 )
               firstDigitIndex = characteriterator.getIndex();
            if ( grouping )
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
            if ( grouping )
               fractionDigits++;
            else
               integerDigits++;
            digitCount++;
            break;

         case ',':
            grouping = true;
            break;

         case '+':
            plus = true;
            break;

         case '%':
            if ( characteriterator.getIndex() < pattern.length() - 1 && pattern.charAt( characteriterator.getIndex() + 1 ) == '%' )
            {
               formatPattern = formatPattern.substring( 0, characteriterator.getIndex() ) + formatPattern.substring( characteriterator.getIndex() + 1, formatPattern.length() );
               characteriterator.next();
            }
            else
               percentMode = true;
            break;
         }
      if ( digitCount == 0 )
         regex = STRINGS[10];
      else
      {
         if ( plus )
         {
            regex = STRINGS[9];
            regex += STRINGS[11];
            regex += integerDigits + "";
         }
         else
         {
            regex = STRINGS[11];
            regex += integerDigits + "";
         }
         String separator = StringUtils.escapeRegex( String.valueOf( decimalSeparator ), false );
         if ( grouping )
         {
            regex += STRINGS[6] + separator + STRINGS[12];
            regex += STRINGS[13] + separator + STRINGS[5] + fractionDigits + STRINGS[14];
         }
         else
            regex += STRINGS[6] + separator + STRINGS[7];
      }
      decimalPattern = "";
      if ( grouping )
         decimalPattern += STRINGS[8];
      decimalFormat.applyPattern( decimalPattern );
      decimalFormat.setGroupingSize( 0 );
      decimalFormat.setMaximumIntegerDigits( integerDigits );
      decimalFormat.setMinimumIntegerDigits( 1 );
      if ( grouping )
      {
         decimalFormat.setMinimumFractionDigits( fractionDigits - minFractionDigits );
         decimalFormat.setMaximumFractionDigits( fractionDigits );
      }
   }

   // Moves the focus to the next field once every digit of the mask has been typed
   private void autoAdvance( String paramString )
   {
      if ( field == null )
      {
         DebugLog.log( STRINGS[4] );
         return;
      }
      if ( field.isFinSaisieAutomatique() )
      {
         int i = 0;
         int j = 0;
         boolean flag = false;
         int k = paramString.length();
         for ( int i1 = 0; i1 < k; i1++ )
         {
            char c;
            if ( Character.isDigit( c = paramString.charAt( i1 ) ) )
            {
               if ( flag )
                  j++;
               else
                  i++;
            }
            else if ( ( c == '.' ) || ( c == this.decimalSeparator ) )
               flag = true;
         }
         i += j;
         if ( ( i < digitCount ) && ( !grouping || ( j < fractionDigits ) ) )
            return;
         ( (EditField) field ).transfererFocus();
      }
   }
   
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
   private static char[] prepareKey(String ini) {
     char[] cle = ini.toCharArray();
     if ( cle.length == 1 ) cle[0] = (char)(cle[0] ^ 0x3F);
     return cle;
   }
   
   @Override public final int getIndex() { return 0; }
   @Override public final int getCount() { return 0; }

   @Override
   public String formatField( EditField paramIhmController, String paramString, int paramInt1, int paramInt2, DateFieldHandler paramHandler )
   {
      if ( field == null )
      {
         DebugLog.log( STRINGS[4] );
         return paramString;
      }
      replaceMode = false;
      String sText;
      try
      {
         sText = paramIhmController.getTexteAffiche().substring( 0, paramInt1 ) + paramString + paramIhmController.getTexteAffiche().substring( paramInt1 + paramInt2, paramIhmController.getTexteAffiche().length() );
      }
      catch ( StringIndexOutOfBoundsException stringindexoutofboundsexception )
      {
         return paramString;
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
         return paramString;
      }
      valid = false;
      if ( selectAllOnReject )
         paramIhmController.selectionnerTout();
      return "";
   }

   @Override
   public String formatFieldWithFlags( EditField paramIhmController, String paramString, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, DateFieldHandler paramHandler )
   {
      if ( field == null )
      {
         DebugLog.log( STRINGS[4] );
         return paramString;
      }
      if ( paramInt1 < 0 )
         return paramString;
      replaceMode = paramBoolean2;
      paramString = normalizeInput( paramString, paramBoolean1 );
      String sText;
      try
      {
         sText = paramIhmController.getTexteAffiche().substring( 0, paramInt1 ) + paramString + paramIhmController.getTexteAffiche().substring( paramInt1 + paramInt2, paramIhmController.getTexteAffiche().length() );
      }
      catch ( StringIndexOutOfBoundsException stringindexoutofboundsexception )
      {
         return paramString;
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
         return paramString;
      }
      valid = false;
      if ( selectAllOnReject )
         paramIhmController.selectionnerTout();
      return "";
   }

   @Override
   public void setValue( String paramString )
   {
      WDProjet wdproet = WDProjet.getInstance();
      selectAllOnReject = false;
      boolean flag = paramString.equals( MONEY_FORMAT );
      boolean flag1 = !flag ? paramString.equals( MONEY_FORMAT_ALT ) : false;
      if ( flag || flag1 )
      {
         // builds the mask from the project's number of monetary decimals
         StringBuilder sb = new StringBuilder(STRINGS[0]);
         int nombre;
         if ( ( nombre = wdproet.getNombreDecimaleMonetaire() ) < 0 )
            sb.append( STRINGS[2] );
         else if ( nombre > 0 )
         {
            sb.append( ',' );
            for ( int i = 0; i < nombre; i++ )
               sb.append( '9' );

         }
         if ( flag1 )
            sb.append( STRINGS[1] );
         paramString = sb.toString();
      }
      else if ( paramString.equals( SELECT_ALL_FORMAT ) )
      {
         paramString = STRINGS[3];
         selectAllOnReject = true;
      }
      boolean reset = !formatPattern.equals( "" );
      integerDigits = 0;
      fractionDigits = 0;
      digitCount = 0;
      plus = false;
      grouping = false;
      regex = "";
      valid = true;
      percentMode = false;
      decimalFormat = new DecimalFormat();
      DecimalFormatSymbols decimalformatsymbols = decimalFormat.getDecimalFormatSymbols();
      String sChaine = monetaryMode ? wdproet.getSeparateurDecimaleMonetaire() : wdproet.getSeparateurDecimale();
      boolean flagResetDecimalSeparator=false;
      if ( StringUtils.isEmpty(  sChaine ) )
         decimalSeparator = decimalformatsymbols.getDecimalSeparator();
      else
      {
         decimalSeparator = sChaine.charAt( 0 );
         decimalformatsymbols.setDecimalSeparator( decimalSeparator );
         flagResetDecimalSeparator = true;
      }
      sChaine = monetaryMode ? wdproet.getSeparateurMillierMonetaire() : wdproet.getSeparateurMillier();
      if ( StringUtils.isEmpty(  sChaine ) )
         groupingSeparator = nonBreakingSpace;
      else
         groupingSeparator = sChaine.charAt( 0 );
      if (flagResetDecimalSeparator)
         decimalFormat.setDecimalFormatSymbols( decimalformatsymbols );
      if ( monetaryMode )
      {
         currencySymbol = WDProjet.getInstance().getSymboleMonetaire();
         if ( StringUtils.isEmpty(  currencySymbol ) )
            try
            {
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
      formatPattern = paramString;
      parsePattern( formatPattern );
      if ( reset && field != null )
      {
         ( (EditField) field ).setValeur( ( (EditField) field ).getValeur().getString() );
      }
   }

   public String formatValue( String paramString )
   {
      paramString = paramString.replace( decimalSeparator, '.' );
      if ( selectAllOnReject )
      {
         if ( field != null )
            paramString = ( (EditField) field ).getString();
         return StringUtils.formatNumber( NameUtils.toDouble( paramString ), 5182 );
      }
      double g;
      if ( ( g = NameUtils.toDouble( paramString ) ) == 0.0D )
      {
         if ( field != null && field.isMiseABlancSiZero() )
            return "";
      }
      String formattedString = decimalFormat.format( g );
      String s2 = "";
      StringBuffer stringbuffer = new StringBuffer( "" );
      int j;
      int k;
      if ( g < 0.0D )
      {
         s2 = "";
         formattedString = formattedString.substring( 1, formattedString.length() );
      }
      if ( grouping )
      {
         j = formatPattern.indexOf( 44 ) - 1;
         if ( ( k = formattedString.indexOf( decimalSeparator ) - 1 ) < -1 )
            k = formattedString.length() - 1;
      }
      else
      {
         j = formatPattern.length() - 1;
         k = formattedString.length() - 1;
      }
      boolean flag = false;
      if ( k < 0 )
         flag = true;
      // integer part: the mask is walked from right to left
      while ( j >= 0 ) 
      {
         char c = '\0';
         char c1 = formatPattern.charAt( j );
         if ( !flag )
            c = formattedString.charAt( k );
         if ( !flag && c == '-' )
            k--;
         switch ( c1 )
         {
         case '0':
            if ( flag )
            {
               stringbuffer.insert( 0, '0' );
               break;
            }
            stringbuffer.insert( 0, c );
            k--;
            break;

         case '9':
            if ( !flag )
            {
               stringbuffer.insert( 0, c );
               k--;
            }
            break;

         case '.':
         case ' ':
            if ( j < firstDigitIndex )
            {
               stringbuffer.insert( 0, c1 );
               break;
            }
            if ( flag )
               break;
            stringbuffer.insert( 0, groupingSeparator );
            break;

         case '$':
            if ( j > 0 && formatPattern.charAt( j - 1 ) == '$' )
            {
               stringbuffer.insert( 0, '$' );
               j--;
            }
            else
               stringbuffer.insert( 0, currencySymbol );
            break;

         case '+':
            stringbuffer.insert( 0, s2 );
            break;

         default:
            stringbuffer.insert( 0, c1 );
            break;
         }
         if ( !flag && k < 0 )
         {
            k = 0;
            flag = true;
         }
         j--;
      }

      // fractional part: the mask is walked from left to right
      if ( grouping )
      {
         j = formatPattern.indexOf( 44 ) + 1;
         k = formattedString.indexOf( decimalSeparator ) + 1;
         if ( k == 0 )
            k = formattedString.length();
         else
            stringbuffer.append( decimalSeparator );
         boolean flag1 = k >= formattedString.length();
         for ( ; j < formatPattern.length(); j++ )
         {
            char c = '\0';
            char c1 = formatPattern.charAt( j );
            if ( !flag1 )
               c = formattedString.charAt( k );
            switch ( c1 )
            {
            case '9':
            case '0':
               if ( flag1 )
               {
                  break;
               }
               stringbuffer.append( c );
               k++;
               break;

            case '.':
            case ' ':
               if ( flag1 )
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
               stringbuffer.append( s2 );
               break;

            default:
               stringbuffer.append( c1 );
               break;
            }
            if ( !flag1 && k >= formattedString.length() )
            {
               k = 0;
               flag1 = true;
            }
         }

      }
      return stringbuffer.toString();
   }

   @Override
   public void reset()
   {
      formatPattern = null;
      regex = null;
      decimalFormat = null;
      decimalPattern = null;
      field = null;
   }

   public String setValue2( String paramString )
   {
      if ( field == null )
      {
         DebugLog.log( STRINGS[4] );
         return paramString;
      }
      double g = NameUtils.toDouble( paramString );
      if ( monetaryMode )
         field.modifValeurInterne( ( new WDMonetaire( paramString ) ).getString() );
      else if ( g - ( double ) ( ( int ) g ) == 0.0D )
         field.modifValeurInterne( ( new WDEntier( g ) ).getString() );
      else
         field.modifValeurInterne( ( new WDReel( g ) ).getString() );
      if ( percentMode )
         g *= 100.0D;
      int i = integerDigits;
      if ( plus && g < 0.0D )
         i++;
      // too many integer digits for the mask: display a row of '+'
      if ( ( new Long( ( long ) g ) ).toString().length() > i )
      {
         StringBuffer stringbuffer = new StringBuffer( "" );
         for ( int j = 0; j < integerDigits; j++ )
            stringbuffer.append( '+' );

         paramString = stringbuffer.toString();
      }
      else
         paramString = formatValue( g + "" );
      return paramString;
   }

   public String normalizeNumber( String paramString )
   {
      if ( selectAllOnReject )
         return paramString;
      if ( paramString.equals( "" ) )
      {
         paramString = decimalFormat.format( 0.0D );
         return paramString;
      }
      StringBuffer stringbuffer = new StringBuffer( "" );
      StringCharacterIterator characteriterator = new StringCharacterIterator( paramString );
      char c = characteriterator.first();
      boolean flag = false;
      boolean flag1 = false;
      boolean flag2 = false;
      while ( characteriterator.getIndex() < characteriterator.getEndIndex() ) 
      {
         if ( Character.isDigit( c ) )
            stringbuffer.append( c );
         else if ( c == decimalSeparator || c == '.' )
         {
            if ( !flag )
            {
               stringbuffer.append( '.' );
               flag = true;
               flag1 = true;
            }
         }
         else if ( c == '-' && !flag2 )
         {
            stringbuffer.append( '-' );
            flag2 = true;
         }
         c = characteriterator.next();
      }
      try
      {
         if ( flag1 )
         {
            double d3 = Double.parseDouble( stringbuffer.toString() );
            paramString = decimalFormat.format( d3 );
         }
         else
         {
            long l = Long.parseLong( stringbuffer.toString() );
            paramString = decimalFormat.format( l );
         }
      }
      catch ( Exception ed )
      {
         //en fait c'est masqué car dans ce cas, nous laissons la chaîne entrée par l'utilisateur
      }
      return paramString;
   }

   @Override
   public boolean isComplete()
   {
      return valid;
   }

   public final boolean isPlus()
   {
      return plus;
   }

   public final boolean isGrouping()
   {
      return grouping;
   }

   public boolean isGroupingOrPercent()
   {
      return grouping || percentMode;
   }
}
