/*
 * Holds a mask and the text shown for it, and merges typed values into that text. setMask builds
 * the template, with '_' at each '#' or 'U' position. insertRange walks the mask, checks value
 * characters with applyMaskChar, writes the accepted ones and records the caret. setMask must run
 * before insert or insertRange, since both read mask and text, and clear leaves them null.
 */
package fr.pcsoft.wdjava.ui.datetime;

import java.util.Arrays;

public class InputMask {
    
    public InputMask()
    {
        escapeChar = '\'';
        mask = "";
        text = "";
        caretPosition = 0;
    }
    
    // ##### MASK SPECIFICS #####
    
    private final char[] maskSymbols = {
            '#',
            'U'
    };

    private final char escapeChar;
    
    /**
     * '#' keeps a digit and 'U' keeps a letter, uppercased. A rejection or an unknown symbol gives
     * '\004', on which insertRange stops without touching the text.
     */
    private char applyMaskChar(char input, char symbol)
    {
        switch(symbol)
        {
        case '#':
            if (Character.isDigit(input))
                return input;
            break;

        case 'U':
            if (Character.isLetter(input))
            {
                input = Character.toUpperCase(input);
                return input;
            }
            break;

        default:
            break;
        }

        input = '\004';
        return input;
    }

    private String mask;
    private String text;
    private int caretPosition;
    
    public void clear() {
        this.mask = null;
        this.text = null;
    }
    
    /**
     * start is a mask index, quotes included, and length caps the positions filled or reset. E.g.
     * with mask "##/##", inserting "1234" from 0 with length 5 gives "12/34", because the digit
     * '3' passes the '/' literal unconsumed. Inserting "12" instead resets the last two symbols to
     * '_' and sets the caret to 2.
     */
    public void insertRange(int start, int length, String value) {
        int escapeCharsSkipped = 0;
        int maskLength = mask.length();
        StringBuffer buffer = new StringBuffer(text);
        int valueIndex = 0;
        
        for(int maskIndex = 0; maskIndex < maskLength; maskIndex++)
        {
            char maskSymbol = mask.charAt(maskIndex);
            // binarySearch needs maskSymbols sorted, which holds since '#' sorts before 'U'. A
            // negative result marks a literal or a quote.
            if(Arrays.binarySearch(maskSymbols, maskSymbol) <= -1)
            {
                if(maskSymbol == '\'')
                {
                    // A quote has no text position, so counting it keeps maskIndex -
                    // escapeCharsSkipped aligned. The extra increment skips the escaped character.
                    escapeCharsSkipped++;
                    maskIndex++;
                } else
                if(maskIndex >= start && valueIndex < value.length())
                {
                    char valueChar = value.charAt(valueIndex);
                    // a non-digit of the value is consumed by a literal, unless A, M or P (either case) is kept for a later 'U'
                    if(!Character.isDigit(valueChar))
                    {
                        switch(Character.toUpperCase(valueChar))
                        {
                        case 'A':
                        case 'M':
                        case 'P':
                            if(mask.indexOf('U') >= maskIndex)
                                continue;
                            break;
                        }
                        valueIndex++;
                    }
                }
            } else
            if(maskIndex >= start)
                if(valueIndex < value.length())
                {
                    char maskChar = applyMaskChar(value.charAt(valueIndex), maskSymbol);
                    // an invalid character leaves the text unchanged
                    if(maskChar != '\004')
                        buffer.setCharAt(maskIndex - escapeCharsSkipped, maskChar);
                    else
                        return;
                    valueIndex++;
                } else
                if(valueIndex < length)
                {
                    // Once the value is used up, symbols are reset to '_' until length positions
                    // have been handled. The walk then stops.
                    buffer.setCharAt(maskIndex - escapeCharsSkipped, '_');
                    valueIndex++;
                }
                else
                    break;
        }

        // The caret counts mask characters and is capped at the mask length, not the text length.
        caretPosition = Math.min(maskLength, start + value.length());
        text = buffer.toString();
    }
    
    public void insert(String value) {
        // Using the full text length resets every symbol position the value does not reach.
        insertRange(0, text.length(), value);
    }
    
    /**
     * Get the position the caret will be placed after the user enters text.
     */
    public int getCaretPosition() {
        return caretPosition;
    }
    
    // ##### PUBLIC GETTER / SETTER #####

    /**
     * Sets the mask and builds the text shown for it, with '_' for each symbol.
     */
    public void setMask(String mask) {
        // E.g. "##/'#U" becomes "__/#_". A quote as the last character adds nothing.
        this.mask = mask;
        int length = mask.length();
        StringBuffer buffer = new StringBuffer(mask.length());

        for(int j = 0; j < length; j++)
        {
            char c = mask.charAt(j);
            if(Arrays.binarySearch(maskSymbols, c) <= -1)
            {
                if(c == '\'')
                {
                    if(++j < length)
                        buffer.append(mask.charAt(j));
                } else
                {
                    buffer.append(c);
                }
            } else
            {
                buffer.append('_');
            }
        }

        text = buffer.toString();
    }
    
    public String getText() {
        return text;
    }
}
