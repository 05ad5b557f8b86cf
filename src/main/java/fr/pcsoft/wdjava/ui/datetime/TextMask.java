/*
 * Configures an input mask for an edit field from a mode number, and applies it to text as it is
 * typed. setMode picks the mask for the mode: a pattern the whole field must match, a pattern for
 * partial input, a primary and a secondary filter, a length limit and a placeholder.
 * formatFieldWithFlags takes one of two paths. The bypass path only runs the secondary filter. The
 * normal path filters the inserted text, splices it into the displayed text, trims it to the
 * limit, and checks it against the full pattern. Each filter receives this instance, and the
 * static matchBounds array is shared by every instance.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.ui.champs.EditField;
import java.util.regex.Pattern;

/**
 * Handles a date field's text through the DateFieldHandler calls. All per-instance state is
 * derived from the mode, first in the constructor and later through setMode.
 */
public class TextMask implements DateFieldHandler {
    /**
     * Each MODE_n constant equals its own number n. setMode accepts values 0 to 63, so MODE_64
     * serves as the exclusive upper bound rather than as a configurable mode.
     */
    public static final int MODE_28 = 28;
    public static final int MODE_56 = 56;
    public static final int MODE_16 = 16;
    public static final int MODE_38 = 38;
    public static final int MODE_23 = 23;
    public static final int MODE_0 = 0;
    public static final int MODE_4 = 4;
    public static final int MODE_1 = 1;
    public static final int MODE_51 = 51;
    public static final int MODE_29 = 29;
    public static final int MODE_55 = 55;
    public static final int MODE_52 = 52;
    public static final int MODE_42 = 42;
    public static final int MODE_8 = 8;
    public static final int MODE_15 = 15;
    public static final int MODE_32 = 32;
    public static final int MODE_43 = 43;
    public static final int MODE_17 = 17;
    public static final int MODE_7 = 7;
    public static final int MODE_50 = 50;
    public static final int MODE_19 = 19;
    public static final int MODE_27 = 27;
    public static final int MODE_30 = 30;
    public static final int MODE_20 = 20;
    public static final int MODE_18 = 18;
    public static final int MODE_41 = 41;
    public static final int MODE_49 = 49;
    public static final int MODE_13 = 13;
    public static final int MODE_63 = 63;
    public static final int MODE_6 = 6;
    public static final int MODE_31 = 31;
    public static final int MODE_5 = 5;
    public static final int MODE_57 = 57;
    public static final int MODE_14 = 14;
    public static final int MODE_21 = 21;
    public static final int MODE_11 = 11;
    public static final int MODE_40 = 40;
    public static final int MODE_53 = 53;
    public static final int MODE_59 = 59;
    public static final int MODE_10 = 10;
    public static final int MODE_33 = 33;
    public static final int MODE_45 = 45;
    public static final int MODE_64 = 64;
    public static final int MODE_44 = 44;
    public static final int MODE_24 = 24;
    public static final int MODE_34 = 34;
    public static final int MODE_48 = 48;
    public static final int MODE_2 = 2;
    public static final int MODE_36 = 36;
    public static final int MODE_22 = 22;
    public static final int MODE_3 = 3;
    public static final int MODE_37 = 37;
    public static final int MODE_26 = 26;
    public static final int MODE_61 = 61;
    public static final int MODE_9 = 9;
    public static final int MODE_47 = 47;
    public static final int MODE_12 = 12;
    public static final int MODE_54 = 54;
    public static final int MODE_35 = 35;
    public static final int MODE_39 = 39;
    public static final int MODE_62 = 62;
    public static final int MODE_60 = 60;
    public static final int MODE_46 = 46;
    public static final int MODE_58 = 58;
    public static final int MODE_25 = 25;
    /**
     * Holds the current mode after clamping. It is 0 when the requested value was out of range.
     */
    private int mode;
    /**
     * When non-null, the spliced and trimmed field text must match this pattern in full, or the
     * insertion is rejected. When null, no check is made and matchesMask accepts anything.
     */
    private Pattern fullPattern;
    /**
     * Runs on the inserted text on the normal path, before splicing. In modes 1, 2, 3, 7 and 8 it
     * is the same object as secondaryFilter.
     */
    private MaskFilter primaryFilter;
    /**
     * Consulted only by acceptsPartial and never by formatFieldWithFlags. When null, any partial
     * value is accepted.
     */
    private Pattern partialPattern;
    /**
     * Runs only on the bypass path, through applyFilter. Modes that leave it null return bypassed
     * text unchanged.
     */
    private MaskFilter secondaryFilter;
    /**
     * Holds the length the spliced text is cut to before the full-pattern check. The value -1
     * disables the cut, because the check requires a positive limit.
     */
    private int maxLength;
    /**
     * Holds an empty string after setMode for modes that set no placeholder, a resource message
     * for the others, and null after reset.
     */
    private String placeholder;
    /**
     * Keeps the text as it was before the secondary filter changed it. It is cleared at the start
     * of every format call.
     */
    private String lastInput;
    private static final char DOT_CHAR = '.';
    /**
     * These constants are built once at class load through prepareChars and decodeString. Of them,
     * only constantText1 is read here, as the full pattern for MODE_30.
     */
    private static final String constantText1 = decodeString(prepareChars(""));
    private static final String constantText2 = decodeString(prepareChars(""));
    private static final String constantText3 = decodeString(prepareChars(""));
    /**
     * formatFieldWithFlags returns this value in place of the filtered insertion when the spliced
     * text fails the full pattern. It is public, so callers can compare the result against it.
     */
    public static final String REJECTED_TEXT = decodeString(prepareChars(""));
    private static final String constantText4 = decodeString(prepareChars(""));
    private static final String constantText5 = decodeString(prepareChars(""));
    private static final String constantText6 = decodeString(prepareChars(""));
    private static final String constantText7 = decodeString(prepareChars(""));
    /**
     * setMode and buildPattern read this table by fixed index, from 0 to 121. Some entries are
     * compiled as patterns, while others are placeholder keys passed to
     * ResourceMessages.formatSecondaryNoArgs.
     */
    private static final String[] stringTable = new String[] {
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars(""))
    };
    /**
     * This static array is shared by all instances. Slot 0 is returned by getCount and slot 1 by
     * getIndex. Each formatFieldWithFlags call resets both slots to -1 before doing anything else.
     */
    static int[] matchBounds = new int[] { -1, -1 };

    /**
     * Starts in MODE_0, which sets no pattern and no filter, so text passes through unchanged and
     * nothing is rejected.
     */
    public TextMask() {
        this(MODE_0);
    }

    /**
     * Fills in neutral defaults first and then lets setMode validate the mode and overwrite them.
     * Out-of-range modes therefore end in mode 0.
     */
    public TextMask(int mode) {
        this.mode = 0;
        fullPattern = null;
        primaryFilter = null;
        partialPattern = null;
        secondaryFilter = null;
        maxLength = -1;
        placeholder = "";
        lastInput = null;
        setMode(mode);
    }

    /**
     * Chooses a base pattern: entry 121 when allow is true, and entry 118 otherwise. With
     * withGroup set, the result becomes base + entry 119 + base + entry 120, so the base appears
     * twice. For example, (true, true) gives t121 + t119 + t121 + t120. MODE_27 uses the ungrouped
     * forms, and MODE_63 uses the grouped forms, for its full and partial patterns.
     */
    private static final String buildPattern(boolean allow, boolean withGroup) {
        String pattern;
        if (allow) {
            pattern = stringTable[121];
            if (withGroup) {
                pattern = pattern + stringTable[119] + pattern + stringTable[120];
            }
        } else {
            pattern = stringTable[118];
            if (withGroup) {
                pattern = pattern + stringTable[119] + pattern + stringTable[120];
            }
        }
        return pattern;
    }

    /**
     * Returns the value unchanged when the mode set no primary filter, as in modes 0, 4 and 5.
     */
    private String applyPrimaryFilter(String value, int pos, EditField field) {
        return primaryFilter != null ? primaryFilter.filter(value, pos, field) : value;
    }

    /**
     * This is called only in MODE_5, before the primary filter. If the first character is one of
     * the ten listed characters, the whole value becomes an empty string, not just that first
     * character. For example, "(12" becomes "" while "12(" stays "12". An empty value is returned
     * as it is.
     */
    private String stripLeadingSymbol(String value) {
        if (value.length() > 0) {
            switch (value.charAt(0)) {
                case '(':
                    value = "";
                    break;
                case '-':
                    value = "";
                    break;
                case '_':
                    value = "";
                    break;
                case 'à':
                    value = "";
                    break;
                case 'ç':
                    value = "";
                    break;
                case 'è':
                    value = "";
                    break;
                case 'é':
                    value = "";
                    break;
                case '&':
                    value = "";
                    break;
                case '\'':
                    value = "";
                    break;
                case '"':
                    value = "";
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    /**
     * Builds a new filter on each call, bound to this instance. A mode that assigns the result to
     * both primary and secondary filter therefore shares one object between them.
     */
    private final MaskFilter createUpperCaseFilter() {
        return new UpperCaseFilter(this);
    }

    /**
     * Works like createUpperCaseFilter: each call yields a fresh filter bound to this instance.
     */
    private final MaskFilter createLowerCaseFilter() {
        return new LowerCaseFilter(this);
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        int i = MODE_0;
        while (length > i) {
            chars[i] = (char) (chars[i] ^ (i % 5 != 0 ? (i % 5 != MODE_1 ? (i % 5 != 2 ? (i % 5 != MODE_3 ? '*' : 'j')
                    : 'O') : '\u001f') : '#'));
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * toCharArray yields a new array, so the in-place change made by decodeString cannot alter the
     * source string. A single-character input is first XOR-ed with '*', so that character is
     * XOR-ed twice in total: with '*' here and with '#' at index 0 in decodeString. Longer inputs
     * are passed through untouched.
     */
    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            char[] cArr = chars;
            cArr[MODE_0] = (char) (cArr[MODE_0] ^ '*');
        }
        return chars;
    }

    /**
     * Reads slot 1 of the shared static matchBounds, so the value reflects the most recent format
     * call on any instance.
     */
    @Override
    public final int getIndex() {
        return matchBounds[1];
    }

    /**
     * Runs the normal path: the primary filter, then the splice, trim and full-pattern check. It
     * never uses the secondary filter.
     */
    @Override
    public String formatField(EditField field, String text, int insertPos, int availableLen, DateFieldHandler textMask) {
        return formatFieldWithFlags(field, text, insertPos, availableLen, false, false, textMask);
    }

    /**
     * insertPos is where the new text goes in the displayed text, and availableLen is how many
     * existing characters it replaces. The method returns either the filtered insertion or
     * REJECTED_TEXT, never the spliced field text.
     */
    @Override
    public String formatFieldWithFlags(EditField field, String text, int insertPos, int availableLen, boolean bypassPrimary, boolean strict, DateFieldHandler textMask) {
        // Clears the per-call state so that getLastInput, getCount and getIndex do not report
        // results from an earlier call.
        lastInput = null;
        matchBounds[0] = -1;
        matchBounds[1] = -1;
        String newText = text;
        // The bypass path applies only the secondary filter. It skips mode 5 stripping, the
        // primary filter, the length limit and the pattern check.
        if (bypassPrimary) {
            newText = applyFilter(text, insertPos, field);
        } else {
            String texteAffiche;
            // Mode 5 drops inputs that start with one of the symbols listed in stripLeadingSymbol
            // before any filtering happens.
            if (mode == MODE_5) {
                newText = stripLeadingSymbol(text);
            }
            newText = applyPrimaryFilter(newText, insertPos, field);
            if (fullPattern != null) {
                // Builds the text the field would show: the part before insertPos, then the new
                // text, then the part after insertPos + availableLen. For displayed "12345",
                // insertPos 2, availableLen 1 and new text "ab", the result is "12" + "ab" + "45"
                // = "12ab45", with a capacity of 5 - 1 + 2 = 6. insertPos + availableLen must not
                // exceed the displayed length, or substring throws.
                texteAffiche = field.getTexteAffiche();
                StringBuffer sb = new StringBuffer((texteAffiche.length() - availableLen) + newText.length());
                sb.append(texteAffiche.substring(0, insertPos)).append(newText).append(texteAffiche.substring(insertPos + availableLen));
                // Cuts the candidate to the limit before matching. With limit 13 and a
                // 15-character candidate, only the first 13 characters are checked. A limit of -1
                // or Integer.MAX_VALUE never cuts. The returned text itself is not shortened.
                int maxLength = this.maxLength;
                if (maxLength > 0 && maxLength < sb.length()) {
                    sb.setLength(maxLength);
                }
                // A mismatch rejects the whole insertion. A match returns the filtered text and
                // leaves the splice to the caller.
                if (!fullPattern.matcher(sb.toString()).matches()) {
                    newText = REJECTED_TEXT;
                }
            }
        }
        return newText;
    }

    /**
     * Records the unfiltered text only when a secondary filter exists. Without one, the text is
     * returned as it is, and lastInput keeps whatever the caller left there.
     */
    public String applyFilter(String newText, int insertPos, EditField field) {
        if (secondaryFilter != null) {
            lastInput = newText;
            newText = secondaryFilter.filter(newText, insertPos, field);
        }
        return newText;
    }

    /**
     * Every mode from 1 to 63 has its own case. Only mode 0 reaches the default branch, which
     * keeps mode 0 with nothing configured.
     */
    public void setMode(int mode) {
        // Clamps invalid modes instead of throwing. For example, setMode(70) and setMode(-3) both
        // select mode 0.
        if (mode < 0 || mode >= MODE_64) {
            mode = 0;
        }
        this.mode = mode;
        // Clears everything before the switch so a previous mode leaves nothing behind. Without
        // this, going from MODE_2 to MODE_4 would keep the upper-case filter together with
        // MODE_4's pattern.
        this.fullPattern = null;
        this.primaryFilter = null;
        this.partialPattern = null;
        this.secondaryFilter = null;
        this.placeholder = "";
        this.maxLength = -1;
        switch (mode) {
            // Modes 1 to 3 only transform letters. They have no pattern, so formatting never
            // rejects text in these modes.
            case MODE_1:
                primaryFilter = new CapitalizeFilter(this);
                secondaryFilter = primaryFilter;
                break;
            case MODE_2:
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = primaryFilter;
                break;
            case MODE_3:
                primaryFilter = createLowerCaseFilter();
                secondaryFilter = primaryFilter;
                break;
            // Modes 4 and 7 share entry 57, and modes 6 and 8 share entry 70. In each pair, the
            // second mode adds an upper-case filter on both paths.
            case MODE_4:
                fullPattern = Pattern.compile(stringTable[57]);
                break;
            case MODE_5:
                fullPattern = Pattern.compile(stringTable[33]);
                break;
            case MODE_6:
                fullPattern = Pattern.compile(stringTable[70]);
                break;
            case MODE_7:
                fullPattern = Pattern.compile(stringTable[57]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = primaryFilter;
                break;
            case MODE_8:
                fullPattern = Pattern.compile(stringTable[70]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = primaryFilter;
                break;
            case MODE_9:
                fullPattern = Pattern.compile(stringTable[48]);
                break;
            // Modes 10, 16 and 17 cap the checked text at 255 characters.
            case MODE_10:
                fullPattern = Pattern.compile(stringTable[27]);
                maxLength = 255;
                break;
            // Modes 11 and 12 share the full pattern in entry 6. They differ only in their limit,
            // 13 or 15, and in their placeholder.
            case MODE_11:
                fullPattern = Pattern.compile(stringTable[6]);
                maxLength = 13;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[31]);
                break;
            case MODE_12:
                fullPattern = Pattern.compile(stringTable[6]);
                maxLength = 15;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[63]);
                break;
            case MODE_13:
                fullPattern = Pattern.compile(stringTable[59]);
                break;
            // The upper-case filter here is primary only. Text sent through the bypass path
            // therefore keeps its case.
            case MODE_14:
                fullPattern = Pattern.compile(stringTable[59]);
                primaryFilter = createUpperCaseFilter();
                break;
            case MODE_15:
                fullPattern = Pattern.compile(stringTable[40]);
                primaryFilter = new AmpersandFilter(this);
                break;
            case MODE_16:
                fullPattern = Pattern.compile(stringTable[82]);
                maxLength = 255;
                break;
            case MODE_17:
                fullPattern = Pattern.compile(stringTable[51]);
                maxLength = 255;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[30]);
                break;
            // Unlike modes 1 to 3, mode 18 uses two distinct filter objects and no pattern, so its
            // text is transformed but never rejected.
            case MODE_18:
                primaryFilter = new NormalizeUpperCaseFilter(this);
                secondaryFilter = createUpperCaseFilter();
                break;
            // Modes 19 and 20 share entry 5. Mode 20 upper-cases inserted text on the normal path
            // only.
            case MODE_19:
                fullPattern = Pattern.compile(stringTable[5]);
                break;
            case MODE_20:
                fullPattern = Pattern.compile(stringTable[5]);
                primaryFilter = createUpperCaseFilter();
                break;
            // Mode 21 uses different filters for the normal and bypass paths, with a 14-character
            // cap on the checked text.
            case MODE_21:
                fullPattern = Pattern.compile(stringTable[19]);
                primaryFilter = new DigitDotFilter(this);
                secondaryFilter = new PairDotGroupFilter(this);
                maxLength = 14;
                break;
            // This is the first mode to set partialPattern. From here on, acceptsPartial checks
            // text against that pattern instead of accepting everything.
            case MODE_22:
                fullPattern = Pattern.compile(stringTable[8]);
                primaryFilter = new DecimalPointFilter(this);
                partialPattern = Pattern.compile(stringTable[23]);
                maxLength = 15;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[58]);
                break;
            case MODE_23:
                fullPattern = Pattern.compile(stringTable[26]);
                partialPattern = Pattern.compile(stringTable[93]);
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[110]);
                maxLength = 39;
                break;
            // Mode 24 shares its full pattern, partial pattern and 9-character limit with MODE_41,
            // but adds a primary and a secondary filter.
            case MODE_24:
                fullPattern = Pattern.compile(stringTable[24]);
                primaryFilter = new CheckDigitFilter(this);
                partialPattern = Pattern.compile(stringTable[112]);
                secondaryFilter = new ThreeGroupFilter(this);
                maxLength = 9;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[20]);
                break;
            case MODE_25:
                fullPattern = Pattern.compile(stringTable[65]);
                primaryFilter = new DigitInputFilter(this);
                partialPattern = Pattern.compile(stringTable[104]);
                secondaryFilter = new LimitedThreeGroupFilter(this);
                maxLength = 14;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[117]);
                break;
            case MODE_26:
                fullPattern = Pattern.compile(stringTable[16]);
                partialPattern = Pattern.compile(stringTable[15]);
                secondaryFilter = new ReverseCharListFilter(this);
                maxLength = 17;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[45]);
                break;
            // With Integer.MAX_VALUE as the limit, no string is ever long enough to be cut. The
            // full and partial patterns differ only in the allow flag passed to buildPattern.
            case MODE_27:
                fullPattern = Pattern.compile(buildPattern(true, false));
                partialPattern = Pattern.compile(buildPattern(false, false));
                primaryFilter = createLowerCaseFilter();
                maxLength = Integer.MAX_VALUE;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[84]);
                break;
            case MODE_28:
                fullPattern = Pattern.compile(stringTable[14]);
                partialPattern = Pattern.compile(stringTable[95]);
                primaryFilter = createUpperCaseFilter();
                maxLength = Integer.MAX_VALUE;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[64]);
                break;
            case MODE_29:
                fullPattern = Pattern.compile(stringTable[90]);
                partialPattern = Pattern.compile(stringTable[9]);
                maxLength = 5;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[56]);
                break;
            // Mode 30 is the only mode whose full pattern comes from constantText1 rather than
            // from the table.
            case MODE_30:
                fullPattern = Pattern.compile(constantText1);
                partialPattern = Pattern.compile(stringTable[66]);
                primaryFilter = new UpperCaseFourGroupFilter(this);
                secondaryFilter = new TrimmedCharMapFilter(this);
                maxLength = 42;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[46]);
                break;
            case MODE_31:
                fullPattern = Pattern.compile(stringTable[78]);
                partialPattern = Pattern.compile(stringTable[116]);
                secondaryFilter = new ReverseCharTableFilter(this);
                maxLength = 19;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[73]);
                break;
            case MODE_32:
                fullPattern = Pattern.compile(stringTable[79]);
                partialPattern = Pattern.compile(stringTable[32]);
                secondaryFilter = new CharListFilter(this);
                maxLength = 17;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[94]);
                break;
            case MODE_33:
                fullPattern = Pattern.compile(stringTable[29]);
                partialPattern = Pattern.compile(stringTable[62]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = new CharSetFilter(this);
                maxLength = 13;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[50]);
                break;
            case MODE_34:
                fullPattern = Pattern.compile(stringTable[53]);
                partialPattern = Pattern.compile(stringTable[11]);
                secondaryFilter = new FirstReplaceFilter(this);
                maxLength = 11;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[52]);
                break;
            case MODE_35:
                fullPattern = Pattern.compile(stringTable[21]);
                partialPattern = Pattern.compile(stringTable[72]);
                primaryFilter = new CheckDigitAppendFilter(this);
                secondaryFilter = new SecondReplaceFilter(this);
                maxLength = 11;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[88]);
                break;
            case MODE_36:
                fullPattern = Pattern.compile(stringTable[60]);
                partialPattern = Pattern.compile(stringTable[86]);
                maxLength = 10;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[83]);
                break;
            case MODE_37:
                fullPattern = Pattern.compile(stringTable[34]);
                partialPattern = Pattern.compile(stringTable[18]);
                secondaryFilter = new ReplaceTokensFilter(this);
                maxLength = 13;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[80]);
                break;
            case MODE_38:
                fullPattern = Pattern.compile(stringTable[1]);
                partialPattern = Pattern.compile(stringTable[0]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = new CharTableFilter(this);
                maxLength = 10;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[36]);
                break;
            case MODE_39:
                fullPattern = Pattern.compile(stringTable[42]);
                partialPattern = Pattern.compile(stringTable[35]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = new CharMapFilter(this);
                maxLength = 7;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[67]);
                break;
            case MODE_40:
                fullPattern = Pattern.compile(stringTable[38]);
                partialPattern = Pattern.compile(stringTable[44]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = new ThirdReplaceFilter(this);
                maxLength = 20;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[10]);
                break;
            case MODE_41:
                fullPattern = Pattern.compile(stringTable[24]);
                partialPattern = Pattern.compile(stringTable[112]);
                maxLength = 9;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[13]);
                break;
            // Mode 42 has the same shape as many of its neighbours: the primary filter upper-cases
            // on the normal path, while a separate secondary filter handles the bypass path.
            case MODE_42:
                fullPattern = Pattern.compile(stringTable[103]);
                partialPattern = Pattern.compile(stringTable[76]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = new ReplaceSeparatorFilter(this);
                maxLength = 11;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[61]);
                break;
            case MODE_43:
                fullPattern = Pattern.compile(stringTable[25]);
                partialPattern = Pattern.compile(stringTable[115]);
                maxLength = 11;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[54]);
                break;
            case MODE_44:
                fullPattern = Pattern.compile(stringTable[75]);
                partialPattern = Pattern.compile(stringTable[109]);
                // Mode 44 shares placeholder entry 114 with MODE_60, but the two modes use
                // different patterns, filters and limits.
                primaryFilter = new Isbn10Filter(this);
                maxLength = 13;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[114]);
                break;
            case MODE_45:
                fullPattern = Pattern.compile(stringTable[99]);
                partialPattern = Pattern.compile(stringTable[17]);
                primaryFilter = createUpperCaseFilter();
                maxLength = 6;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[89]);
                break;
            case MODE_46:
                fullPattern = Pattern.compile(stringTable[68]);
                partialPattern = Pattern.compile(stringTable[22]);
                maxLength = 4;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[87]);
                break;
            // Modes 46, 47, 48 and 59 use the same patterns and the same 4-character limit, and
            // differ only in placeholder. Modes 29, 51, 52 and 56 follow the same scheme with
            // entries 90 and 9 and a 5-character limit.
            case MODE_47:
                fullPattern = Pattern.compile(stringTable[68]);
                partialPattern = Pattern.compile(stringTable[22]);
                maxLength = 4;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[100]);
                break;
            case MODE_48:
                fullPattern = Pattern.compile(stringTable[68]);
                partialPattern = Pattern.compile(stringTable[22]);
                maxLength = 4;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[28]);
                break;
            case MODE_49:
                fullPattern = Pattern.compile(stringTable[7]);
                partialPattern = Pattern.compile(stringTable[55]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = new FourthReplaceFilter(this);
                maxLength = 7;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[37]);
                break;
            case MODE_50:
                fullPattern = Pattern.compile(stringTable[85]);
                partialPattern = Pattern.compile(stringTable[102]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = new ReverseCharSetFilter(this);
                maxLength = 7;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[43]);
                break;
            case MODE_51:
                fullPattern = Pattern.compile(stringTable[90]);
                partialPattern = Pattern.compile(stringTable[9]);
                maxLength = 5;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[107]);
                break;
            case MODE_52:
                fullPattern = Pattern.compile(stringTable[90]);
                partialPattern = Pattern.compile(stringTable[9]);
                maxLength = 5;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[41]);
                break;
            case MODE_53:
                fullPattern = Pattern.compile(stringTable[96]);
                partialPattern = Pattern.compile(stringTable[92]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = new FifthReplaceFilter(this);
                maxLength = 8;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[108]);
                break;
            case MODE_54:
                fullPattern = Pattern.compile(stringTable[49]);
                partialPattern = Pattern.compile(stringTable[74]);
                maxLength = 10;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[101]);
                break;
            case MODE_55:
                fullPattern = Pattern.compile(stringTable[105]);
                partialPattern = Pattern.compile(stringTable[91]);
                secondaryFilter = new ReverseCharMapFilter(this);
                maxLength = 9;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[97]);
                break;
            case MODE_56:
                fullPattern = Pattern.compile(stringTable[90]);
                partialPattern = Pattern.compile(stringTable[9]);
                maxLength = 5;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[12]);
                break;
            case MODE_57:
                fullPattern = Pattern.compile(stringTable[113]);
                partialPattern = Pattern.compile(stringTable[39]);
                primaryFilter = createUpperCaseFilter();
                secondaryFilter = new SixthReplaceFilter(this);
                maxLength = 38;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[4]);
                break;
            case MODE_58:
                fullPattern = Pattern.compile(stringTable[77]);
                partialPattern = Pattern.compile(stringTable[71]);
                maxLength = 6;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[111]);
                break;
            case MODE_59:
                fullPattern = Pattern.compile(stringTable[68]);
                partialPattern = Pattern.compile(stringTable[22]);
                maxLength = 4;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[69]);
                break;
            case MODE_60:
                fullPattern = Pattern.compile(stringTable[81]);
                primaryFilter = new Isbn13Filter(this);
                partialPattern = Pattern.compile(stringTable[3]);
                maxLength = 17;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[114]);
                break;
            case MODE_61:
                fullPattern = Pattern.compile(stringTable[47]);
                partialPattern = Pattern.compile(stringTable[98]);
                primaryFilter = new UpperCaseSpacingFilter(this);
                secondaryFilter = new SeventhReplaceFilter(this);
                maxLength = 26;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[106]);
                break;
            // Mode 62 reuses mode 17's placeholder key. It sets no partial pattern, so
            // acceptsPartial accepts any value in this mode.
            case MODE_62:
                fullPattern = Pattern.compile(stringTable[2]);
                maxLength = Integer.MAX_VALUE;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[30]);
                break;
            // The grouped form of buildPattern repeats the base pattern around entries 119 and
            // 120. Otherwise this mode matches MODE_27.
            case MODE_63:
                fullPattern = Pattern.compile(buildPattern(true, true));
                partialPattern = Pattern.compile(buildPattern(false, true));
                primaryFilter = createLowerCaseFilter();
                maxLength = Integer.MAX_VALUE;
                placeholder = ResourceMessages.formatSecondaryNoArgs(stringTable[84]);
                break;
            default:
                this.mode = 0;
                break;
        }
    }

    @Override
    public void setValue(String value) {
    }

    /**
     * Clears the patterns, filters and last input, and sets the placeholder to null rather than an
     * empty string. The mode and the limit are kept. Afterwards formatting passes text through
     * unchanged until setMode is called again.
     */
    @Override
    public void reset() {
        fullPattern = null;
        primaryFilter = null;
        partialPattern = null;
        secondaryFilter = null;
        placeholder = null;
        lastInput = null;
    }

    /**
     * Returns true when no partial pattern is set. That is the case in modes 0 to 21, in mode 62,
     * and after reset.
     */
    public boolean acceptsPartial(String value) {
        return partialPattern != null ? partialPattern.matcher(value).matches() : true;
    }

    /**
     * Reads slot 0 of the shared static matchBounds, which each format call resets to -1.
     */
    @Override
    public final int getCount() {
        return matchBounds[0];
    }

    /**
     * Tests the given string as it is: no splice, no filter and no length cut. A string can
     * therefore pass or fail here differently than through formatFieldWithFlags.
     */
    public boolean matchesMask(String value) {
        return fullPattern != null ? fullPattern.matcher(value).matches() : true;
    }

    /**
     * Reports the field as complete for every mode, without looking at any text.
     */
    @Override
    public boolean isComplete() {
        return true;
    }

    /**
     * Can return an empty string, a resource message, or null after reset. Callers that use the
     * result directly should expect all three.
     */
    public final String getPlaceholder() {
        return placeholder;
    }

    /**
     * Returns the clamped mode, so it may differ from the value passed to setMode or the
     * constructor.
     */
    public final int getMode() {
        return mode;
    }

    /**
     * Returns non-null only after a bypass-path call in a mode with a secondary filter, or after a
     * direct call to applyFilter.
     */
    public final String getLastInput() {
        return lastInput;
    }

    /**
     * Returns -1 when no limit applies and Integer.MAX_VALUE for modes 27, 28, 62 and 63, so
     * callers should treat both as unlimited.
     */
    public final int getMaxLength() {
        return maxLength;
    }
}
