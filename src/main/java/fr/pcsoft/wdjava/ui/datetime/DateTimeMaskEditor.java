/*
 * Drives a masked date and time input field. setValue compiles a mask into a slot list, with one
 * MaskSegment or null per input position, plus an empty template that becomes the InputMask's
 * mask. formatField then checks each typed character against the segment under the caret, inserts
 * it, re-parses date and time, and pushes buildText's serialisation into the field's internal
 * value. applyText does the reverse: it parses an internal value laid out per mode and returns
 * formatFor's display text. setFormatType must run before setValue, because compileMask reads
 * isDateTime; after reset every working field is null.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditField;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

public class DateTimeMaskEditor
  implements DateFieldHandler
{
  /**
   * Segment type codes tag each MaskSegment. Among time segments the values rise from hour (10,
   * 11) through minute (12), second (13) and centisecond (14) to millisecond (17). buildText
   * depends on that order when it compares maxTimeCode against SEG_MINUTE, SEG_SECOND,
   * SEG_CENTISECOND and SEG_MILLISECOND. AM/PM is 16 but is never counted in maxTimeCode.
   */
  private static final int SEG_MONTH_NAME = 2;
  
  private static final int SEG_MONTH_SHORT_NAME = 3;
  
  /**
   * MODE_* codes select the internal-value layout used by buildText, applyText and
   * hasRequiredLength; they are a separate scale from the SEG_* codes even where numbers coincide,
   * e.g. MODE_HHMMSS and SEG_HOUR_2 are both 10.
   */
  public static final int MODE_HHMMSS = 10;
  
  private static final int SEG_AMPM = 16;
  
  private static final int SEG_HOUR_2 = 10;
  
  private static final int SEG_YEAR_2 = 1;
  
  private static final int MAX_YEAR = 2089;
  
  private static final int SEG_MONTH_2 = 4;
  
  public static final int MODE_DATETIME_MS = 14;
  
  public static final int MODE_DD_MM_YYYY = 13;
  
  public static final int MODE_YYYY_MM_DD = 3;
  
  private static final int SEG_CENTISECOND = 14;
  
  private static final int SEG_MONTH = 5;
  
  private static final int SEG_UNHANDLED = 15;
  
  private static final int BASE_YEAR = 1900;
  
  public static final int MODE_HHMMSSCC = 11;
  
  public static final int MODE_NONE = 0;
  
  public static final int MODE_YYMMDD = 2;
  
  public static final int MODE_DDMMYY = 5;
  
  private static final int SEG_SECOND = 13;
  
  private static final int SEG_MINUTE = 12;
  
  public static final int MODE_YYYYMMDD = 1;
  
  public static final int MODE_DATETIME = 8;
  
  private static final int SEG_DAY_SHORT_NAME = 7;
  
  private static final int SEG_DAY = 9;
  
  public static final int MODE_DDMMYYYY = 4;
  
  private static final int SEG_HOUR = 11;
  
  public static final int MODE_MMDDYYYY = 6;
  
  private static final int SEG_YEAR_4 = 0;
  
  /**
   * Empty template positions hold this character; parseDate, parseTime and the format* methods
   * test for the '_' literal to tell typed digits from unfilled ones.
   */
  public static final char PLACEHOLDER_CHAR = '_';
  
  private static final int SEG_DAY_NAME = 6;
  
  public static final int MODE_MMDDYY = 7;
  
  public static final int MODE_HH_MM_SS = 12;
  
  public static final int MODE_HHMM = 9;
  
  private static final int SEG_MILLISECOND = 17;
  
  private static final int SEG_DAY_2 = 8;
  
  /**
   * Special mask values recognised by setValue: DATE_MASK, TIME_MASK and DATETIME_MASK substitute
   * the project's date and/or time mask, while RAW_MASK switches the editor to the
   * RelativeDateFormatter path without compiling anything.
   */
  public static final String RAW_MASK;
  
  public static final String DATE_MASK;
  
  public static final String TIME_MASK;
  
  public static final String DATETIME_MASK;
  
  /**
   * Constant strings used as mask tokens, format codes, template fragments and digit bounds,
   * referenced by fixed index throughout; the indices used elsewhere must match the positions
   * filled in the static block.
   */
  private static final String[] STRINGS;
  
  /**
   * Mask as finally used by setValue, after any project-format substitution; formatFor and
   * usesAmPm scan it again and toString returns it.
   */
  private String text = "";
  
  /**
   * Template assembled by appendSlot during compileMask and trimmed to the span between the first
   * and last segment.
   */
  private StringBuffer textBuffer = new StringBuffer("");
  
  /**
   * Fixed by the constructor: true for date fields, which may also carry a time when isDateTime is
   * set, false for time-only fields.
   */
  private boolean isDate = true;
  
  /**
   * Set by setFormatType for the two date-time modes; it lets time tokens ('H', 'S', 'C', AM/PM
   * and minutes) become segments inside a date mask.
   */
  private boolean isDateTime = false;
  
  private final int initialOffset = 0;
  
  /**
   * One entry per template position, either the MaskSegment covering it or null for a literal; a
   * segment is stored once for every position it spans, so readers skip its repeated entries.
   */
  private ArrayList slots = new ArrayList();
  
  /**
   * Index in the untrimmed slot list where the first segment starts; after compileMask trims,
   * trimmed index i maps to untrimmed position firstSlot + i, which is why segment offsets are
   * always shifted by firstSlot.
   */
  private int firstSlot = -1;
  
  private int firstTextOffset = -1;
  
  /**
   * One past the end of the last segment, in untrimmed slot and text coordinates; the trim keeps
   * slots firstSlot..lastSlot-1.
   */
  private int lastSlot = -1;
  
  private int lastTextOffset = -1;
  
  /**
   * Selection computed by the format* helpers after each keystroke; getCount exposes the start and
   * getIndex the end.
   */
  private int selectionStart = 0, selectionEnd = 0;
  
  /**
   * Last parsed date and time; each is null while the input does not yet give enough to build it
   * (no day, or no hour).
   */
  private WDDate date = null;
  
  private WDHeure time = null;
  
  private int mode = 1;
  
  /**
   * Set from usesAmPm by setValue; when true, hours run 1 to 12, 'A' and 'P' keys are accepted,
   * and applyText converts 24-hour input into hour plus marker.
   */
  private boolean hasAmPm = false;
  
  /**
   * True when the mask matches either of the two patterns tested in setValue; month-name tokens
   * then become name segments with no input positions, and formatFor leaves the month out of the
   * raw text.
   */
  private boolean fixedLength = false;
  
  /**
   * Highest date and time segment codes seen during compileMask, reset to -1 by setValue;
   * buildText uses maxTimeCode to pad the components that the mask gives no position for.
   */
  private int maxDateCode = -1, maxTimeCode = -1;
  
  /**
   * Non-null only after setValue received RAW_MASK; formatFor and buildText then defer to it or
   * stop padding.
   */
  private RelativeDateFormatter formatter = null;
  
  private boolean usesProjectFormat = false;
  
  /**
   * Field whose internal value is rewritten by applyText; reset releases it.
   */
  private EditField control;
  
  /**
   * Holds the typed text laid out on the compiled template; it is null after RAW_MASK or reset.
   */
  private InputMask textState;
  
  static {
    // Each table entry and each public mask is produced once at class load through
    // toCharArrayFixed and decodeStrings; the results are interned, so equal tokens share one
    // instance.
    String[] strings = new String[77];
    RAW_MASK = decodeStrings(toCharArrayFixed(""));
    DATE_MASK = decodeStrings(toCharArrayFixed(""));
    TIME_MASK = decodeStrings(toCharArrayFixed(""));
    DATETIME_MASK = decodeStrings(toCharArrayFixed(""));
    strings[0] = decodeStrings(toCharArrayFixed(""));
    strings[1] = decodeStrings(toCharArrayFixed(""));
    strings[2] = decodeStrings(toCharArrayFixed(""));
    strings[3] = decodeStrings(toCharArrayFixed(""));
    strings[4] = decodeStrings(toCharArrayFixed(""));
    strings[5] = decodeStrings(toCharArrayFixed(""));
    strings[6] = decodeStrings(toCharArrayFixed(""));
    strings[7] = decodeStrings(toCharArrayFixed(""));
    strings[8] = decodeStrings(toCharArrayFixed(""));
    strings[9] = decodeStrings(toCharArrayFixed(""));
    strings[10] = decodeStrings(toCharArrayFixed(""));
    strings[11] = decodeStrings(toCharArrayFixed(""));
    strings[12] = decodeStrings(toCharArrayFixed(""));
    strings[13] = decodeStrings(toCharArrayFixed(""));
    strings[14] = decodeStrings(toCharArrayFixed(""));
    strings[15] = decodeStrings(toCharArrayFixed(""));
    strings[16] = decodeStrings(toCharArrayFixed(""));
    strings[17] = decodeStrings(toCharArrayFixed(""));
    strings[18] = decodeStrings(toCharArrayFixed(""));
    strings[19] = decodeStrings(toCharArrayFixed(""));
    strings[20] = decodeStrings(toCharArrayFixed(""));
    strings[21] = decodeStrings(toCharArrayFixed(""));
    strings[22] = decodeStrings(toCharArrayFixed(""));
    strings[23] = decodeStrings(toCharArrayFixed(""));
    strings[24] = decodeStrings(toCharArrayFixed(""));
    strings[25] = decodeStrings(toCharArrayFixed(""));
    strings[26] = decodeStrings(toCharArrayFixed(""));
    strings[27] = decodeStrings(toCharArrayFixed(""));
    strings[28] = decodeStrings(toCharArrayFixed(""));
    strings[29] = decodeStrings(toCharArrayFixed(""));
    strings[30] = decodeStrings(toCharArrayFixed(""));
    strings[31] = decodeStrings(toCharArrayFixed(""));
    strings[32] = decodeStrings(toCharArrayFixed(""));
    strings[33] = decodeStrings(toCharArrayFixed(""));
    strings[34] = decodeStrings(toCharArrayFixed(""));
    strings[35] = decodeStrings(toCharArrayFixed(""));
    strings[36] = decodeStrings(toCharArrayFixed(""));
    strings[37] = decodeStrings(toCharArrayFixed(""));
    strings[38] = decodeStrings(toCharArrayFixed(""));
    strings[39] = decodeStrings(toCharArrayFixed(""));
    strings[40] = decodeStrings(toCharArrayFixed(""));
    strings[41] = decodeStrings(toCharArrayFixed(""));
    strings[42] = decodeStrings(toCharArrayFixed(""));
    strings[43] = decodeStrings(toCharArrayFixed(""));
    strings[44] = decodeStrings(toCharArrayFixed(""));
    strings[45] = decodeStrings(toCharArrayFixed(""));
    strings[46] = decodeStrings(toCharArrayFixed(""));
    strings[47] = decodeStrings(toCharArrayFixed(""));
    strings[48] = decodeStrings(toCharArrayFixed(""));
    strings[49] = decodeStrings(toCharArrayFixed(""));
    strings[50] = decodeStrings(toCharArrayFixed(""));
    strings[51] = decodeStrings(toCharArrayFixed(""));
    strings[52] = decodeStrings(toCharArrayFixed(""));
    strings[53] = decodeStrings(toCharArrayFixed(""));
    strings[54] = decodeStrings(toCharArrayFixed(""));
    strings[55] = decodeStrings(toCharArrayFixed(""));
    strings[56] = decodeStrings(toCharArrayFixed(""));
    strings[57] = decodeStrings(toCharArrayFixed(""));
    strings[58] = decodeStrings(toCharArrayFixed(""));
    strings[59] = decodeStrings(toCharArrayFixed(""));
    strings[60] = decodeStrings(toCharArrayFixed(""));
    strings[61] = decodeStrings(toCharArrayFixed(""));
    strings[62] = decodeStrings(toCharArrayFixed(""));
    strings[63] = decodeStrings(toCharArrayFixed(""));
    strings[64] = decodeStrings(toCharArrayFixed(""));
    strings[65] = decodeStrings(toCharArrayFixed(""));
    strings[66] = decodeStrings(toCharArrayFixed(""));
    strings[67] = decodeStrings(toCharArrayFixed(""));
    strings[68] = decodeStrings(toCharArrayFixed(""));
    strings[69] = decodeStrings(toCharArrayFixed(""));
    strings[70] = decodeStrings(toCharArrayFixed(""));
    strings[71] = decodeStrings(toCharArrayFixed(""));
    strings[72] = decodeStrings(toCharArrayFixed(""));
    strings[73] = decodeStrings(toCharArrayFixed(""));
    strings[74] = decodeStrings(toCharArrayFixed(""));
    strings[75] = decodeStrings(toCharArrayFixed(""));
    strings[76] = decodeStrings(toCharArrayFixed(""));
    STRINGS = strings;
  }
  
  /**
   * Date fields start in MODE_YYYYMMDD and time fields in MODE_HHMMSS until setFormatType changes
   * the mode; setValue must still compile a mask before any typing, because slots start empty.
   */
  public DateTimeMaskEditor(EditField champs, boolean isDate)
  {
    this.isDate = isDate;
    control = champs;
    if (this.isDate)
      mode = MODE_YYYYMMDD;
    else {
      mode = MODE_HHMMSS;
    }
    textState = new InputMask();
  }
  
  // Validates a typed character against the segment found at the given position
  private String formatChar(char c, int offset) {
    // offset is an index into the trimmed slot list; any position outside it rejects the character
    // by returning an empty string, which formatField treats as a refusal.
    if ((offset < 0) || (offset >= slots.size())) {
      return "";
    }
    MaskSegment segment = (MaskSegment) slots.get(offset);
    // A separator key moves the selection to the next segment and returns the STRINGS[42] marker,
    // which formatField reads as "caret moved, insert nothing".
    if ((c == '/') || (c == ' ') || (c == ':')) {
      updateCursor(offset, segment);
      return STRINGS[42];
    } else if ((!Character.isDigit(c)) && ((!hasAmPm) || ((Character.toUpperCase(c) != 'P') && (Character.toUpperCase(c) != 'A'))))
    {
      return "";
    }

    // A null slot is a literal position and never accepts input.
    if (segment == null) {
      return "";
    }

    // Position inside the segment, computed as the untrimmed index minus the segment's recorded
    // start. Example: with firstSlot 0 and a month segment starting at 5, typing at offset 6 gives
    // localOffset 1, the second digit.
    int localOffset = (firstSlot + offset) - segment.getOffset();

    // Month and day name segments, and any unlisted type, fall to the default branch and refuse
    // the character.
    switch (segment.getType()) {
    case SEG_YEAR_4:
      return formatYearPart(c, segment, offset, localOffset);
    case SEG_YEAR_2:
      return formatShortYearPart(c, segment, offset, localOffset);
    case SEG_MONTH_2:
    case SEG_MONTH:
      return formatOneToTwelvePart(c, segment, offset, localOffset);
    case SEG_DAY_2:
    case SEG_DAY:
      return formatDayPart(c, segment, offset, localOffset);
    case SEG_HOUR_2:
    case SEG_HOUR:
      return formatHourPart(c, segment, offset, localOffset);
    case SEG_MINUTE:
    case SEG_SECOND:
      return formatMinuteOrSecondPart(c, segment, offset, localOffset);
    case SEG_CENTISECOND:
      return formatCentisecondPart(c, segment, offset, localOffset);
    case SEG_AMPM:
      return formatAmPm(c, segment, offset, localOffset);
    case SEG_MILLISECOND:
      return formatMillisecondPart(c, segment, offset, localOffset);
    default:
      return "";
    }
  }

  /**
   * Gives the format code string for a mode. Except for the two date-time modes, each returned
   * code sits at an index that formatCodeOf maps back to the same mode. Unknown modes get
   * STRINGS[8], the code formatCodeOf reads as MODE_YYYYMMDD.
   */
  public static String symbolFor(int mode) {
    switch (mode) {
    case MODE_NONE:
      return "";
    case MODE_YYMMDD:
      return STRINGS[7];
    case MODE_YYYY_MM_DD:
      return STRINGS[4];
    case MODE_DDMMYYYY:
      return STRINGS[11];
    case MODE_DDMMYY:
      return STRINGS[10];
    case MODE_MMDDYYYY:
      return STRINGS[1];
    case MODE_MMDDYY:
      return STRINGS[0];
    case MODE_DATETIME:
      return STRINGS[12];
    case MODE_HHMM:
      return STRINGS[9];
    case MODE_HHMMSS:
      return STRINGS[13];
    case MODE_HHMMSSCC:
      return STRINGS[6];
    case MODE_HH_MM_SS:
      return STRINGS[2];
    case MODE_DD_MM_YYYY:
      return STRINGS[5];
    case MODE_DATETIME_MS:
      return STRINGS[3];
    }

    return STRINGS[8];
  }

  /**
   * Joins the date text (date fields) with the time text (only when isDateTime) and lets the
   * relative formatter turn that string into display text.
   */
  private final String formatWith(RelativeDateFormatter rdf)
  {
    StringBuilder sb = new StringBuilder();

    sb.append((isDate) && (date != null) ? date.getString() : "");
    sb.append((isDateTime) && (time != null) ? time.getString() : "");
    return rdf.format(sb.toString());
  }

  /**
   * Serialises date and time into the field's internal value using the layout of the current mode.
   * When ignoreTruncation is true, components finer than the mask's finest time segment are
   * written as filler instead of their real value.
   */
  private String buildText(boolean ignoreTruncation, DateTimeMaskEditor dem) {
    int timeCode = maxTimeCode;

    // With another editor supplied, its formatter turns padding off; otherwise its maxTimeCode
    // decides the padding. Without another editor, this editor's own formatter turns padding off.
    if ((dem != null) && (dem != this)) {
      if (dem.formatter != null)
        ignoreTruncation = false;
      else {
        timeCode = dem.maxTimeCode;
      }
    }
    else if (formatter != null)
      ignoreTruncation = false;

    StringBuffer sb = new StringBuffer("");

    // Without the main value of the field kind there is nothing to serialise, so the internal
    // value becomes empty.
    if ((isDate) && (date == null)) {
      return "";
    }
    if ((!isDate) && (time == null)) {
      return "";
    }

    // Hour text is adjusted for 12-hour times. Under the STRINGS[31] marker an hour below 12 gets
    // 12 added, so "3" becomes "15". Under STRINGS[28] an hour of 12 is replaced by STRINGS[47].
    // Parse failures leave the hour text unchanged.
    String hour = "";
    if (time != null) {
      hour = time.getHourText();
      try {
        if (time.getAmPm().equals(STRINGS[31])) {
          int intHour = Integer.parseInt(time.getHourText());
          if (intHour < 12) {
            intHour += 12;
            hour = "" + intHour;
          }
        } else if ((time.getAmPm().equals(STRINGS[28])) && (Integer.parseInt(time.getHourText()) == 12))
          hour = STRINGS[47];
      }
      catch (Exception ignored) {
      }
    }
    switch (mode) {
    case MODE_NONE:
      sb.append(textState.getText());
      break;
    case MODE_YYYYMMDD:
      sb.append(date.getYearText()).append(date.getMonthText()).append(date.getDayText());
      break;
    case MODE_YYMMDD:
      // Two-digit-year layouts keep characters 2 to 4 of the year text, so "2024" contributes
      // "24".
      sb.append(date.getYearText().substring(2, 4)).append(date.getMonthText()).append(date.getDayText());
      break;
    case MODE_YYYY_MM_DD:
      sb.append(date.getYearText()).append('-').append(date.getMonthText()).append(
        '-').append(date.getDayText());
      break;
    case MODE_DDMMYYYY:
      sb.append(date.getDayText()).append(date.getMonthText()).append(date.getYearText());
      break;
    case MODE_DDMMYY:
      sb.append(date.getDayText()).append(date.getMonthText()).append(date.getYearText().substring(2, 4));
      break;
    case MODE_MMDDYYYY:
      sb.append(date.getMonthText()).append(date.getDayText()).append(
        date.getYearText());
      break;
    case MODE_MMDDYY:
      sb.append(date.getMonthText()).append(date.getDayText()).append(date.getYearText().substring(2, 4));
      break;
    // Date digits come first, then the time. With no time at all, STRINGS[74] is appended for the
    // whole time part.
    case MODE_DATETIME:
    case MODE_DATETIME_MS:
      sb.append(date.getYearText()).append(date.getMonthText()).append(date.getDayText());

      if (time == null) {
        sb.append(STRINGS[74]);
        break;
      }
      sb.append(hour);
      // Padding example: if the mask only has hours and minutes, maxTimeCode is SEG_MINUTE (12).
      // The minute test (12 < 12) is false, so real minutes are written. The second test (12 < 13)
      // is true, so seconds become STRINGS[47] when padding is on.
      if ((timeCode < SEG_MINUTE) && (ignoreTruncation)) {
        sb.append(STRINGS[47]);
      }
      else {
        sb.append(time.getMinuteText());
      }
      if ((timeCode < SEG_SECOND) && (ignoreTruncation))
        sb.append(STRINGS[47]);
      else {
        sb.append(time.getSecondText());
      }
      // Only the millisecond layout adds the three-digit part, padded with STRINGS[73] when the
      // mask has no millisecond segment.
      if (mode == MODE_DATETIME_MS) {
        if ((timeCode < SEG_MILLISECOND) && (ignoreTruncation))
          sb.append(STRINGS[73]);
        else {
          sb.append(time.getMillisecondText());
        }
      }
      break;
    case MODE_HHMM:
      sb.append(hour);
      if ((timeCode < SEG_MINUTE) && (ignoreTruncation))
        sb.append(STRINGS[47]);
      else {
        sb.append(time.getMinuteText());
      }
      break;
    case MODE_HHMMSS:
      sb.append(hour);
      if ((timeCode < SEG_MINUTE) && (ignoreTruncation)) {
        sb.append(STRINGS[47]);
      }
      else {
        sb.append(time.getMinuteText());
      }
      if ((timeCode < SEG_SECOND) && (ignoreTruncation)) {
        sb.append(STRINGS[47]);
      }
      else
        sb.append(time.getSecondText());
      break;
    case MODE_HHMMSSCC:
      sb.append(hour);
      if ((timeCode < SEG_MINUTE) && (ignoreTruncation)) {
        sb.append(STRINGS[47]);
      }
      else {
        sb.append(time.getMinuteText());
      }
      if ((timeCode < SEG_SECOND) && (ignoreTruncation))
        sb.append(STRINGS[47]);
      else {
        sb.append(time.getSecondText());
      }
      // Centiseconds are the first two characters of the millisecond text, so "457" contributes
      // "45".
      if ((timeCode < SEG_CENTISECOND) && (ignoreTruncation))
        sb.append(STRINGS[47]);
      else
        sb.append(time.getMillisecondText().substring(0, 2));
      break;
    case MODE_HH_MM_SS:
      // This is the only time layout with ':' separators. The dashed date layouts below and above
      // use '-' between components.
      sb.append(hour).append(':');
      if ((timeCode < SEG_MINUTE) && (ignoreTruncation)) {
        sb.append(STRINGS[47]);
      }
      else {
        sb.append(time.getMinuteText());
      }
      sb.append(':');
      if ((timeCode < SEG_SECOND) && (ignoreTruncation))
        sb.append(STRINGS[47]);
      else {
        sb.append(time.getSecondText());
      }
      break;
    case MODE_DD_MM_YYYY:
      sb.append(date.getDayText()).append('-').append(date.getMonthText())
        .append('-').append(date.getYearText());
      break;
    default:
      break;
    }

    return sb.toString();
  }

  /**
   * Moves the selection to the next segment after s. It scans from offset for the first slot
   * holding a different segment and selects that segment's full length. Example: slots
   * [D,D,null,M,M] with s = D and offset 0 select 3 to 5. When no such segment exists, the caret
   * is placed at offset plus s's length.
   */
  private void updateCursor(int offset, MaskSegment s) {
    int i;

    for (i = offset; i < slots.size(); i++) {
      MaskSegment ss = (MaskSegment) slots.get(i);
      if ((ss != null) && (ss != s)) {
        selectionStart = i;
        selectionEnd = (ss.getLength() + i);
        break;
      }
    }

    if (i == slots.size()) {
      selectionStart = (s.getLength() + offset);
      selectionEnd = (s.getLength() + offset);
    }
  }

  /**
   * Adds one mask element to the template. Segments first raise maxDateCode or maxTimeCode to
   * their type code. Then they claim input slots and template text, while literals take a null
   * slot.
   */
  private void appendSlot(MaskSegment s, char c) {
    if (s != null) {
      switch (s.getType()) {
      case SEG_YEAR_4:
      case SEG_YEAR_2:
      case SEG_MONTH_NAME:
      case SEG_MONTH_SHORT_NAME:
      case SEG_MONTH_2:
      case SEG_MONTH:
      case SEG_DAY_NAME:
      case SEG_DAY_SHORT_NAME:
      case SEG_DAY_2:
      case SEG_DAY:
        maxDateCode = Math.max(maxDateCode, s.getType());
        break;
      case SEG_HOUR_2:
      case SEG_HOUR:
      case SEG_MINUTE:
      case SEG_SECOND:
      case SEG_CENTISECOND:
      case SEG_MILLISECOND:
        maxTimeCode = Math.max(maxTimeCode, s.getType());
        break;
      default:
        break;
      }
    }

    // A literal character gets a null slot and is copied into the template, so literals keep their
    // place between segments.
    if (s == null) {
      slots.add(null);
      if (isFormatChar(c))
        textBuffer.append("").append(c);
      else
        textBuffer.append(c);
    }
    else
      switch (s.getType()) {
      case SEG_YEAR_4:
        // firstSlot is set only by the first segment, but lastSlot is updated by every segment, so
        // after compileMask it points one past the last segment.
        if (firstSlot == -1) {
          firstSlot = slots.size();
          firstTextOffset = textBuffer.length();
        }
        lastSlot = (slots.size() + s.getLength());
        lastTextOffset = (textBuffer.length() + s.getLength());
        // The start offset is recorded in untrimmed coordinates; parseDate, parseTime and the
        // format helpers subtract firstSlot to reach the trimmed text.
        s.setOffset(slots.size());
        slots.add(s);
        slots.add(s);
        slots.add(s);
        slots.add(s);

        textBuffer.append(STRINGS[48]);
        break;
      // These types add one slot per character of their length, so a millisecond segment of length
      // 3 occupies three positions.
      case SEG_YEAR_2:
      case SEG_MONTH_2:
      case SEG_DAY_2:
      case SEG_HOUR_2:
      case SEG_MINUTE:
      case SEG_SECOND:
      case SEG_CENTISECOND:
      case SEG_MILLISECOND:
        if (firstSlot == -1) {
          firstSlot = slots.size();
          firstTextOffset = textBuffer.length();
        }
        lastSlot = (slots.size() + s.getLength());
        lastTextOffset = (textBuffer.length() + s.getLength());
        s.setOffset(slots.size());
        for (int a = 0; a < s.getLength(); a++) {
          slots.add(s);
          textBuffer.append("");
        }

        break;
      // Single-letter month, day and hour segments always take two slots and the STRINGS[50]
      // template fragment.
      case SEG_MONTH:
      case SEG_DAY:
      case SEG_HOUR:
        if (firstSlot == -1) {
          firstSlot = slots.size();
          firstTextOffset = textBuffer.length();
        }
        lastSlot = (slots.size() + s.getLength());
        lastTextOffset = (textBuffer.length() + s.getLength());
        s.setOffset(slots.size());
        slots.add(s);
        slots.add(s);

        textBuffer.append(STRINGS[50]);
        break;
      // The AM/PM marker occupies two slots with STRINGS[49] as its template text.
      case SEG_AMPM:
        if (firstSlot == -1) {
          firstSlot = slots.size();
          firstTextOffset = textBuffer.length();
        }
        lastSlot = (slots.size() + s.getLength());
        lastTextOffset = (textBuffer.length() + s.getLength());
        s.setOffset(slots.size());
        slots.add(s);
        slots.add(s);

        textBuffer.append(STRINGS[49]);
        break;
      // Day and month name segments fall here. They count toward maxDateCode but take no slot or
      // template text, so they occupy no input position.
      default:
        break;
      }
  }

  /**
   * Reports whether c is one of eight mask control characters; appendSlot consults it when copying
   * a literal.
   */
  private boolean isFormatChar(char c)
  {
    switch (c) {
    case '#':
    case '\'':
    case '*':
    case '?':
    case 'A':
    case 'H':
    case 'L':
    case 'U':
      return true;
    }

    return false;
  }

  /**
   * Maps a format code to a mode after upper-casing it, so a null argument throws
   * NullPointerException. An empty code means MODE_NONE. Each date and date-time mode accepts two
   * spellings and each time mode one. An unknown code is reported through DebugLog and falls back
   * to MODE_YYYYMMDD.
   */
  public static int formatCodeOf(String value) {
    value = value.toUpperCase();
    if (value.equals("")) {
      return MODE_NONE;
    }
    if ((value.equals(STRINGS[8])) || (value.equals(STRINGS[62]))) {
      return MODE_YYYYMMDD;
    }
    if ((value.equals(STRINGS[7])) || (value.equals(STRINGS[65]))) {
      return MODE_YYMMDD;
    }
    if ((value.equals(STRINGS[4])) || (value.equals(STRINGS[61]))) {
      return MODE_YYYY_MM_DD;
    }
    if ((value.equals(STRINGS[11])) || (value.equals(STRINGS[54]))) {
      return MODE_DDMMYYYY;
    }
    if ((value.equals(STRINGS[5])) || (value.equals(STRINGS[63]))) {
      return MODE_DD_MM_YYYY;
    }
    if ((value.equals(STRINGS[10])) || (value.equals(STRINGS[57]))) {
      return MODE_DDMMYY;
    }
    if ((value.equals(STRINGS[1])) || (value.equals(STRINGS[60]))) {
      return MODE_MMDDYYYY;
    }
    if ((value.equals(STRINGS[0])) || (value.equals(STRINGS[53]))) {
      return MODE_MMDDYY;
    }
    if ((value.equals(STRINGS[56])) || (value.equals(STRINGS[64]))) {
      return MODE_DATETIME;
    }
    if ((value.equals(STRINGS[58])) || (value.equals(STRINGS[59]))) {
      return MODE_DATETIME_MS;
    }
    if (value.equals(STRINGS[9]))
      return MODE_HHMM;
    if (value.equals(STRINGS[13]))
      return MODE_HHMMSS;
    if (value.equals(STRINGS[6]))
      return MODE_HHMMSSCC;
    if (value.equals(STRINGS[2]))
      return MODE_HH_MM_SS;
    DebugLog.error(STRINGS[55]);

    return MODE_YYYYMMDD;
  }

  private boolean isDateTimeMode()
  {
    return (mode == MODE_DATETIME) || (mode == MODE_DATETIME_MS);
  }

  // Builds the segment list and the empty input template from a mask
  private String compileMask(String mask)
  {
    // The walk reads one character at a time. At each letter it tests the longer tokens first,
    // using indexOf(token, i) == i to mean "token starts here". On a match it advances the
    // iterator by the token length minus one, and the next() at the bottom consumes the last
    // character. Example: a four-letter year token matched at i moves to i + 3, then next() moves
    // past it.
    StringCharacterIterator iterator = new StringCharacterIterator(mask);
    char c = iterator.first();

    while (iterator.getIndex() < iterator.getEndIndex()) {
      switch (c) {
      // In date masks 'A' may start a four- or two-letter year token, or the AM/PM token when
      // isDateTime is set; in time masks only the AM/PM token counts; anything else is a literal
      // 'A'.
      case 'A':
        if (isDate) {
          if (mask.indexOf(STRINGS[35], iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_YEAR_4, 4), c);
            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if (mask.indexOf(STRINGS[41], iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_YEAR_2, 2), c);
            iterator.setIndex(iterator.getIndex() + 1);
          }
          else if ((isDateTime) && (mask.indexOf(STRINGS[28], iterator.getIndex()) == iterator.getIndex())) {
            appendSlot(new MaskSegment(this, "", 0, SEG_AMPM, 2), c);
            iterator.setIndex(iterator.getIndex() + 1);
          }
          else {
            appendSlot(null, 'A');
          }
        }
        else if (mask.indexOf(STRINGS[28], iterator.getIndex()) == iterator.getIndex()) {
          appendSlot(new MaskSegment(this, "", 0, SEG_AMPM, 2), c);
          iterator.setIndex(iterator.getIndex() + 1);
        }
        else {
          appendSlot(null, 'A');
        }

        break;
      // 'C' is literal in pure date masks; otherwise the three-letter token makes a millisecond
      // segment (length 3) and the two-letter token a centisecond segment (length 2).
      case 'C':
        if ((isDate) && (!isDateTime)) {
          appendSlot(null, c);
        }
        else if (mask.indexOf(STRINGS[40], iterator.getIndex()) == iterator.getIndex()) {
          appendSlot(new MaskSegment(this, "", 0, SEG_MILLISECOND, 3), c);
          iterator.setIndex(iterator.getIndex() + 2);
        }
        else if (mask.indexOf(STRINGS[26], iterator.getIndex()) == iterator.getIndex()) {
          appendSlot(new MaskSegment(this, "", 0, SEG_CENTISECOND, 2), c);
          iterator.setIndex(iterator.getIndex() + 1);
        }
        else {
          appendSlot(null, c);
        }

        break;

      case 'd':
      case 'D':
        if (isDate) {
          // Three spellings each exist for the full and short day name, tested before the
          // two-digit day, so the longer tokens win; name segments get no input positions.
          if ((mask.indexOf(STRINGS[16], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[37], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[69], iterator.getIndex()) == iterator.getIndex())) {
            appendSlot(new MaskSegment(this, "", 0, SEG_DAY_NAME, 0), c);
            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if ((mask.indexOf(STRINGS[29], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[23], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[71], iterator.getIndex()) == iterator.getIndex())) {
            appendSlot(new MaskSegment(this, "", 0, SEG_DAY_SHORT_NAME, 0), c);
            iterator.setIndex(iterator.getIndex() + 2);
          }
          else if (mask.indexOf(STRINGS[32], iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_DAY_2, 2), c);
            iterator.setIndex(iterator.getIndex() + 1);
          }
          else if (mask.indexOf("", iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_DAY, 2), c);
          }
          else {
            appendSlot(null, c);
          }
        }
        else
          appendSlot(null, c);
        break;
      // 'H' is literal in pure date masks; otherwise the two-letter token makes SEG_HOUR_2 and a
      // single 'H' makes SEG_HOUR, both two positions long.
      case 'H':
        if ((isDate) && (!isDateTime)) {
          appendSlot(null, 'H');
        }
        else if (mask.indexOf(STRINGS[25], iterator.getIndex()) == iterator.getIndex()) {
          appendSlot(new MaskSegment(this, "", 0, SEG_HOUR_2, 2), c);
          iterator.setIndex(iterator.getIndex() + 1);
        }
        else {
          appendSlot(new MaskSegment(this, "", 0, SEG_HOUR, 2), c);
        }
        break;
      case 'j':
      case 'J':
        // Same token ladder as the 'd'/'D' branch, with another set of spellings for day names and
        // the two-digit day.
        if (isDate) {
          if ((mask.indexOf(STRINGS[20], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[22], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[66], iterator.getIndex()) == iterator.getIndex())) {
            appendSlot(new MaskSegment(this, "", 0, SEG_DAY_NAME, 0), c);
            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if ((mask.indexOf(STRINGS[36], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[34], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[67], iterator.getIndex()) == iterator.getIndex())) {
            appendSlot(new MaskSegment(this, "", 0, SEG_DAY_SHORT_NAME, 0), c);
            iterator.setIndex(iterator.getIndex() + 2);
          }
          else if (mask.indexOf(STRINGS[18], iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_DAY_2, 2), c);
            iterator.setIndex(iterator.getIndex() + 1);
          }
          else if (mask.indexOf("", iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_DAY, 2), c);
          }
          else {
            appendSlot(null, c);
          }
        }
        else
          appendSlot(null, c);
        break;
      case 'm':
      case 'M':
        if (isDate) {
          // Month-name tokens normally still become a two-digit month segment; only when
          // fixedLength is set are they name segments without input positions.
          if ((mask.indexOf(STRINGS[27], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[39], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[68], iterator.getIndex()) == iterator.getIndex())) {
            if (!fixedLength)
              appendSlot(new MaskSegment(this, "", 0, SEG_MONTH_2, 2), c);
            else {
              appendSlot(new MaskSegment(this, "", 0, SEG_MONTH_NAME, 0), c);
            }
            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if ((mask.indexOf(STRINGS[24], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[33], iterator.getIndex()) == iterator.getIndex())
              || (mask.indexOf(STRINGS[70], iterator.getIndex()) == iterator.getIndex())) {
            if (!fixedLength)
              appendSlot(new MaskSegment(this, "", 0, SEG_MONTH_2, 2), c);
            else {
              appendSlot(new MaskSegment(this, "", 0, SEG_MONTH_SHORT_NAME, 0), c);
            }
            iterator.setIndex(iterator.getIndex() + 2);
          }
          else if (mask.indexOf(STRINGS[38], iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_MONTH_2, 2), c);
            iterator.setIndex(iterator.getIndex() + 1);
          }
          else if ((mask.indexOf(STRINGS[21], iterator.getIndex()) == iterator.getIndex()) && (isDateTime)) {
            appendSlot(new MaskSegment(this, "", 0, SEG_MINUTE, 2), c);
            iterator.setIndex(iterator.getIndex() + 1);
          }
          else if (mask.indexOf("", iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_MONTH, 2), c);
          }
          else
            appendSlot(null, c);
        }
        else
        {
          // In time-only masks either of the two 'M' tokens becomes a two-position minute segment,
          // and a lone 'M' is a literal.
          if ((mask.indexOf(STRINGS[38], iterator.getIndex()) != iterator.getIndex())
              && (mask.indexOf(STRINGS[21], iterator.getIndex()) != iterator.getIndex())) {
            appendSlot(null, c);
          }
          else {
            appendSlot(new MaskSegment(this, "", 0, SEG_MINUTE, 2), c);
            iterator.setIndex(iterator.getIndex() + 1);
          }
        }

        break;
      // 'S' is literal in pure date masks; the two-letter token makes a seconds segment.
      case 'S':
        if ((isDate) && (!isDateTime)) {
          appendSlot(null, c);
        }
        else if (mask.indexOf(STRINGS[19], iterator.getIndex()) == iterator.getIndex()) {
          appendSlot(new MaskSegment(this, "", 0, SEG_SECOND, 2), c);
          iterator.setIndex(iterator.getIndex() + 1);
        }
        else {
          appendSlot(null, c);
        }
        break;
      // 'Y' tokens give four- or two-digit year segments in date masks; otherwise 'Y' is a
      // literal.
      case 'Y':
        if (isDate) {
          if (mask.indexOf(STRINGS[17], iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_YEAR_4, 4), c);
            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if (mask.indexOf(STRINGS[30], iterator.getIndex()) == iterator.getIndex()) {
            appendSlot(new MaskSegment(this, "", 0, SEG_YEAR_2, 2), c);
            iterator.setIndex(iterator.getIndex() + 1);
          }
          else {
            appendSlot(null, 'Y');
          }
        }
        else {
          appendSlot(null, 'Y');
        }

        break;
      default:
        appendSlot(null, c);
      }

      c = iterator.next();
    }

    // A mask with no segment leaves both bounds at -1; they are forced to 0 so the trim below
    // yields an empty slot list and template.
    if (firstSlot == -1) {
      firstSlot = 0;
      firstTextOffset = 0;
    }

    if (lastSlot == -1) {
      lastSlot = 0;
      lastTextOffset = 0;
    }

    // Literals before the first and after the last segment are dropped from both slots and
    // template; the new ArrayList copies the subList view so later edits don't go through it.
    slots = new ArrayList(slots.subList(firstSlot, lastSlot));
    textBuffer = new StringBuffer(textBuffer.toString().substring(firstTextOffset, lastTextOffset));

    return textBuffer.toString();
  }

  /**
   * Month text of a freshly constructed WDDate; parseDate uses it when the input has no month.
   */
  private String currentMonthText()
  {
    return new WDDate().getMonthText();
  }

  /**
   * Minimum length of an internal value in the current mode. The default of 8 covers the four
   * eight-character layouts. Example: MODE_DATETIME_MS needs 17, which is 8 date digits, 6 time
   * digits and 3 millisecond digits.
   */
  private boolean hasRequiredLength(String value)
  {
    int required = 8;
    switch (mode) {
    case MODE_NONE:
      required = 0;
      break;
    case MODE_YYYYMMDD:
    case MODE_DDMMYYYY:
    case MODE_MMDDYYYY:
    case MODE_HHMMSSCC:
    case MODE_HH_MM_SS:
      break;
    case MODE_YYMMDD:
      required = 6;
      break;
    case MODE_YYYY_MM_DD:
      required = 10;
      break;
    case MODE_DDMMYY:
      required = 6;
      break;
    case MODE_MMDDYY:
      required = 6;
      break;
    case MODE_DATETIME:
      required = 14;
      break;
    case MODE_HHMM:
      required = 4;
      break;
    case MODE_HHMMSS:
      required = 6;
      break;
    case MODE_DD_MM_YYYY:
      required = 10;
      break;
    case MODE_DATETIME_MS:
      required = 17;
      break;
    default:
      required = 0;
      break;
    }
    return value.length() >= required;
  }

  private String currentYearText() {
    return new WDDate().getYearText();
  }

  /**
   * Looks for the first STRINGS[28] token in the mask and counts it as an AM/PM part unless 'M'
   * appears two characters after its start. The look-ahead is skipped when the token starts at
   * length - 2.
   */
  private boolean usesAmPm()
  {
    boolean result = false;
    int index = text.indexOf(STRINGS[28]);
    if (index != -1) {
      if (index != text.length() - 2) {
        index += 2;
        if (text.charAt(index) == 'M') {
          return result;
        }
      }
      result = true;
    }
    return result;
  }

  // XOR-decodes an obfuscated string constant
  private static String decodeStrings(char[] c) {
    // Each character is combined by exclusive-or with a key picked by its position modulo 5. The
    // array is changed in place and the interned result returned.
    int length = c.length;
    for (int i = 0; length > i; i++) {
      char c1 = c[i];
      int key;
      switch (i % 5) {
      case 0:
        key = 51;
        break;
      case 1:
        key = 81;
        break;
      case 2:
        key = 68;
        break;
      case 3:
        key = 81;
        break;
      default:
        key = 64;
        break;
      }
      c[i] = (char) (key ^ c1);
    }

    return new String(c).intern();
  }

  /**
   * A one-character input gets an extra exclusive-or with 0x40 before decoding; longer inputs pass
   * through unchanged.
   */
  private static char[] toCharArrayFixed(String str) {
    char[] c = str.toCharArray();
    if (c.length == 1) {
      c[0] = (char) (c[0] ^ 0x40);
    }
    return c;
  }

  @Override
  public int getIndex()
  {
    // Selection end from the last keystroke; the interface pairs it with getCount, which returns
    // the selection start.
    return selectionEnd;
  }

  /**
   * Handles day digits. A first digit 0 to 3 keeps the selection on the second digit (p+1 to p+2).
   * Any other first digit is accepted as a one-digit day and the selection jumps to the next
   * segment. A second digit is combined with the tens already in textState, and only 1 to 31 is
   * accepted. Example: tens '3' then '2' gives 32 and is refused; '0' then '0' is refused too.
   */
  public String formatDayPart(char c, MaskSegment s, int p, int offset) {
    String result = "";
    try {
      if (offset == 0) {
        if ((c != '1') && (c != '2') && (c != '3') && (c != '0')) {
          updateCursor(p, s);
          result = "" + c;
        }
        else {
          selectionStart = (p + 1);
          selectionEnd = (p + 2);
          result = "" + c;
        }
      }
      else {
        char tens = textState.getText().charAt(s.getOffset() - firstSlot);

        // If the tens position still holds the placeholder, the second digit is refused rather
        // than guessed; any exception also ends in an empty result, meaning refusal.
        if (tens != '_') {
          int value = Integer.parseInt("" + tens + c);

          if ((value > 0) && (value <= 31)) {
            updateCursor(p, s);
            result = "" + c;
          }
          else {
            result = "";
          }
        }
        else {
          result = "";
        }
      }
    }
    catch (Exception ex)
    {
    }

    return result;
  }

  /**
   * Checks numeric segments against bounds given as digit strings. A first digit inside the
   * bounds' first digits is kept and the caret advances one. For multi-digit segments, an
   * out-of-range first digit is prefixed with the lower bound's first digit. Example: bounds 10
   * and 35, typing '7' first gives "17". A later digit is appended to the digits already typed and
   * refused if the number exceeds the upper bound, e.g. "3" then '7' is 37 > 35.
   */
  public String formatRangedDigit(char c, MaskSegment s, int p, int offset, String lowerBound, String upperBound)
  {
    String newValue = "";
    try {
      int maxLength = s.getLength();
      char minDigit = lowerBound.charAt(offset);
      char maxDigit = upperBound.charAt(offset);

      if (offset == 0) {
        if ((c >= minDigit) && (c <= maxDigit)) {
          selectionStart = (p + 1);
          selectionEnd = (p + 1 + 1);

          newValue = "" + c;
        }
        else if (maxLength == 1) {
          newValue = "";
        }
        else {
          // Segments longer than two, like milliseconds, get the selection two places ahead
          // because two characters were filled; two-digit segments are complete, so the caret
          // moves to the next segment.
          if (maxLength > 2) {
            selectionStart = (p + 2);
            selectionEnd = (p + 1 + 2);
          }
          else {
            updateCursor(p, s);
          }
          newValue = "" + lowerBound.charAt(0) + c;
        }
      }
      else if (Integer.parseInt(StringUtils.fitToLength(textState.getText().substring(p - offset, p) + c, maxLength, ""))
          > Integer.parseInt(upperBound)) {
        newValue = "";
      }
      else {
        // Until the segment's last position is filled the caret advances one place; on the last
        // digit it jumps to the next segment. The lower bound is never checked after the first
        // digit.
        if (offset + 1 < maxLength) {
          selectionStart = (p + 1);
          selectionEnd = (p + 1 + 1);
        }
        else {
          updateCursor(p, s);
        }
        newValue = "" + c;
      }
    }
    catch (Exception e) {
    }
    return newValue;
  }

  /**
   * Builds the display string by walking a mask, this editor's or dme's, and substituting parsed
   * values. Alongside it collects raw digits in mask order and inserts them into the matching
   * InputMask. With dme given, this editor's own input text is refreshed first through
   * formatFor(null), whose result is discarded.
   */
  public String formatFor(DateTimeMaskEditor dme)
  {
    if (dme != null) {
      if (dme.formatter != null) {
        formatFor(null);
        return formatWith(dme.formatter);
      }
      formatFor(null);
    }

    // A RAW_MASK editor shows only what its relative formatter produces from the date and time
    // text.
    if (formatter != null) {
      return formatWith(formatter);
    }
    // With no value of the field's kind, the input mask is refreshed and the display is empty.
    if ((isDate) && (date == null)) {
      if (textState != null)
        textState.insert("");
      return "";
    }
    if ((!isDate) && (time == null))
    {
      if (textState != null) {
        textState.insert("");
      }
      return "";
    }

    StringBuffer sb = new StringBuffer();
    StringBuffer rawSb = new StringBuffer();

    String s_text;

    if (dme != null) {
      s_text = dme.toString();
    }
    else {
      s_text = text;
    }

    // An upper-cased copy lets some name tokens match in any case. The exact-case test in front of
    // each catches the capitalised spelling, and that form is shown capitalised; the
    // case-insensitive match shows the name as WDDate returns it.
    String s_textUC = s_text.toUpperCase();
    StringCharacterIterator iterator = new StringCharacterIterator(s_text);
    char c = iterator.first();
    while (iterator.getIndex() < iterator.getEndIndex()) {
      switch (c) {
      case 'A':
        // The AM/PM branch is taken only in time or date-time masks and only where the STRINGS[28]
        // token starts; otherwise 'A' may still open a year token in date masks.
        if (((isDate) && (!isDateTime)) || (s_text.indexOf(STRINGS[28], iterator.getIndex()) != iterator.getIndex())) {
          if (isDate) {
            if (s_text.indexOf(STRINGS[35], iterator.getIndex()) == iterator.getIndex()) {
              sb.append(date.getYearText());
              rawSb.append(date.getYearText());

              iterator.setIndex(iterator.getIndex() + 3);
            }
            else if (s_text.indexOf(STRINGS[41], iterator.getIndex()) == iterator.getIndex()) {
              sb.append(date.getYearText().substring(2, 4));
              rawSb.append(date.getYearText().substring(2, 4));

              iterator.setIndex(iterator.getIndex() + 1);
            }
            else {
              sb.append('A');
            }
          }
          else {
            sb.append('A');
            rawSb.append(STRINGS[28]);
          }
        }
        else {
          // A date-time field without a time shows placeholders; an AM/PM value that is neither
          // marker is displayed as STRINGS[31].
          if ((isDateTime) && (time == null)) {
            sb.append('_').append('_');
          }
          else if (time.getAmPm().equals(STRINGS[28])) {
            sb.append(STRINGS[28]);
            rawSb.append(STRINGS[28]);
          }
          else if (time.getAmPm().equals(STRINGS[31])) {
            sb.append(STRINGS[31]);
            rawSb.append(STRINGS[31]);
          }
          else {
            sb.append(STRINGS[31]);
            rawSb.append(STRINGS[31]);
          }

          iterator.setIndex(iterator.getIndex() + 1);
        }

        break;
      case 'C':
        if ((isDate) && (!isDateTime)) {
          sb.append('C');
        }
        else if (s_text.indexOf(STRINGS[40], iterator.getIndex()) == iterator.getIndex()) {
          // Missing time in a date-time field shows one placeholder per digit; centiseconds show
          // the first two millisecond characters.
          if ((isDateTime) && (time == null)) {
            sb.append('_').append('_').append('_');
          }
          else {
            sb.append(time.getMillisecondText());
            rawSb.append(time.getMillisecondText());
          }

          iterator.setIndex(iterator.getIndex() + 2);
        }
        else if (s_text.indexOf(STRINGS[26], iterator.getIndex()) == iterator.getIndex()) {
          if ((isDateTime) && (time == null)) {
            sb.append('_').append('_');
          }
          else {
            sb.append(time.getMillisecondText().substring(0, 2));
            rawSb.append(time.getMillisecondText().substring(0, 2));
          }

          iterator.setIndex(iterator.getIndex() + 1);
        }
        else {
          sb.append('C');
        }
        break;
      case 'd':
      case 'D':
        if (isDate) {
          if (s_text.indexOf(STRINGS[37], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(StringUtils.capitalize(date.getDayName()));

            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if (s_textUC.indexOf(STRINGS[16], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(date.getDayName());

            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if (s_text.indexOf(STRINGS[23], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(StringUtils.capitalize(date.getShortDayName()));

            iterator.setIndex(iterator.getIndex() + 2);
          }
          else if (s_textUC.indexOf(STRINGS[29], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(date.getShortDayName());

            iterator.setIndex(iterator.getIndex() + 2);
          }
          else if (s_text.indexOf(STRINGS[32], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(date.getDayText());
            rawSb.append(date.getDayText());

            iterator.setIndex(iterator.getIndex() + 1);
          }
          else if (s_text.indexOf("", iterator.getIndex()) == iterator.getIndex()) {
            // A single-letter day shows without the leading zero, so "07" displays "7", while the
            // raw text keeps both digits to fill the two-slot segment.
            if (Integer.parseInt(date.getDayText()) < 10)
              sb.append(date.getDayText().charAt(1));
            else {
              sb.append(date.getDayText());
            }
            rawSb.append(date.getDayText());
          }
          else {
            sb.append(c);
          }
        } else {
          sb.append(c);
        }
        break;
      case 'H':
        if ((isDate) && (!isDateTime)) {
          sb.append('H');
        }
        else if (s_text.indexOf(STRINGS[25], iterator.getIndex()) == iterator.getIndex()) {
          if ((isDateTime) && (time == null)) {
            sb.append('_').append('_');
          }
          else {
            sb.append(time.getHourText());
            rawSb.append(time.getHourText());
          }

          iterator.setIndex(iterator.getIndex() + 1);
        }
        else if ((isDateTime) && (time == null)) {
          sb.append('_');
        }
        else {
          // The single-letter hour drops its leading zero like the day, "09" becoming "9", while
          // the raw text keeps two digits.
          if (Integer.parseInt(time.getHourText()) < 10)
            sb.append(time.getHourText().charAt(1));
          else {
            sb.append(time.getHourText());
          }
          rawSb.append(time.getHourText());
        }
        break;
      case 'j':
      case 'J':
        if (isDate) {
          if (s_text.indexOf(STRINGS[22], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(StringUtils.capitalize(date.getDayName()));

            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if (s_textUC.indexOf(STRINGS[20], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(date.getDayName());

            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if (s_text.indexOf(STRINGS[34], iterator.getIndex()) == iterator.getIndex()) {
            // A short name ending in exactly one period, its only period, loses it, so "abc."
            // displays "abc".
            String weekday = StringUtils.capitalize(date.getShortDayName());
            if (weekday.indexOf('.') == weekday.length() - 1)
              weekday = weekday.substring(0, weekday.length() - 1);
            sb.append(weekday);

            iterator.setIndex(iterator.getIndex() + 2);
          }
          else if (s_textUC.indexOf(STRINGS[36], iterator.getIndex()) == iterator.getIndex()) {
            String weekday = date.getShortDayName();
            if (weekday.indexOf('.') == weekday.length() - 1)
              weekday = weekday.substring(0, weekday.length() - 1);
            sb.append(weekday);

            iterator.setIndex(iterator.getIndex() + 2);
          }
          else if (s_text.indexOf(STRINGS[18], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(date.getDayText());
            rawSb.append(date.getDayText());

            iterator.setIndex(iterator.getIndex() + 1);
          }
          else if (s_text.indexOf("", iterator.getIndex()) == iterator.getIndex()) {
            if (Integer.parseInt(date.getDayText()) < 10)
              sb.append(date.getDayText().charAt(1));
            else {
              sb.append(date.getDayText());
            }
            rawSb.append(date.getDayText());
          }
          else {
            sb.append(c);
          }
        } else {
          sb.append(c);
        }
        break;
      case 'm':
      case 'M':
        if (isDate) {
          if (s_text.indexOf(STRINGS[39], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(StringUtils.capitalize(date.getMonthName()));
            // Month names add month digits to the raw text only when fixedLength is false,
            // matching compileMask, which gives those tokens digit slots only in that case.
            if (!fixedLength)
              rawSb.append(date.getMonthText());
            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if (s_textUC.indexOf(STRINGS[27], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(date.getMonthName());
            if (!fixedLength) {
              rawSb.append(date.getMonthText());
            }
            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if (s_text.indexOf(STRINGS[33], iterator.getIndex()) == iterator.getIndex()) {
            String month = StringUtils.capitalize(date.getShortMonthName());
            if (month.indexOf('.') == month.length() - 1)
              month = month.substring(0, month.length() - 1);
            sb.append(month);
            if (!fixedLength) {
              rawSb.append(date.getMonthText());
            }
            iterator.setIndex(iterator.getIndex() + 2);
          }
          else if (s_textUC.indexOf(STRINGS[24], iterator.getIndex()) == iterator.getIndex()) {
            String month = date.getShortMonthName();
            if (month.indexOf('.') == month.length() - 1)
              month = month.substring(0, month.length() - 1);
            sb.append(month);
            if (!fixedLength) {
              rawSb.append(date.getMonthText());
            }
            iterator.setIndex(iterator.getIndex() + 2);
          }
          else if (s_text.indexOf(STRINGS[38], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(date.getMonthText());
            rawSb.append(date.getMonthText());

            iterator.setIndex(iterator.getIndex() + 1);
          }
          else if ((s_text.indexOf(STRINGS[21], iterator.getIndex()) == iterator.getIndex()) && (isDateTime)) {
            if (time == null)
              sb.append('_').append('_');
            else {
              sb.append(time.getMinuteText());
              rawSb.append(time.getMinuteText());
            }

            iterator.setIndex(iterator.getIndex() + 1);
          }
          else if (s_text.indexOf("", iterator.getIndex()) == iterator.getIndex()) {
            if (Integer.parseInt(date.getMonthText()) < 10)
              sb.append(date.getMonthText().charAt(1));
            else {
              sb.append(date.getMonthText());
            }
            rawSb.append(date.getMonthText());
          }
          else {
            sb.append(c);
          }
        } else if (s_textUC.indexOf(STRINGS[38], iterator.getIndex()) == iterator.getIndex()) {
          sb.append(time.getMinuteText());
          rawSb.append(time.getMinuteText());

          iterator.setIndex(iterator.getIndex() + 1);
        } else {
          sb.append(c);
        }
        break;
      case 'S':
        if ((isDate) && (!isDateTime)) {
          sb.append('S');
        }
        else if (s_text.indexOf(STRINGS[19], iterator.getIndex()) == iterator.getIndex()) {
          if ((isDateTime) && (time == null)) {
            sb.append('_').append('_');
          }
          else {
            sb.append(time.getSecondText());
            rawSb.append(time.getSecondText());
          }

          iterator.setIndex(iterator.getIndex() + 1);
        }
        else {
          sb.append('S');
        }
        break;
      case 'Y':
        if (isDate) {
          if (s_text.indexOf(STRINGS[17], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(date.getYearText());
            rawSb.append(date.getYearText());

            iterator.setIndex(iterator.getIndex() + 3);
          }
          else if (s_text.indexOf(STRINGS[30], iterator.getIndex()) == iterator.getIndex()) {
            sb.append(date.getYearText().substring(2, 4));
            rawSb.append(date.getYearText().substring(2, 4));

            iterator.setIndex(iterator.getIndex() + 1);
          }
          else {
            sb.append('Y');
          }
        } else {
          sb.append('Y');
        }
        break;
      default:
        sb.append(c);
      }

      c = iterator.next();
    }

    // Raw digits go into dme's input mask when one is supplied, because the walk followed dme's
    // mask and its slot layout.
    if ((dme != null) && (dme.textState != null)) {
      dme.textState.insert(rawSb.toString());
    }
    else if (textState != null) {
      textState.insert(rawSb.toString());
    }

    return sb.toString();
  }

  /**
   * Called for each edit of the field. A non-empty value is a keystroke whose first character is
   * validated at the caret. An empty value is inserted as is, and the caret then follows the
   * InputMask. The handler is cast to DateTimeMaskEditor, so another handler type throws and the
   * method returns an empty string.
   */
  @Override
  public String formatField(EditField srcField, String value, int currentOffset, int maxLength, DateFieldHandler handler)
  {
    boolean typed;
    String newValue;
    try {
      typed = !value.equals("");
      newValue = value;
      if (typed) {
        selectionStart = currentOffset;
        selectionEnd = currentOffset;
        newValue = formatChar(value.charAt(0), currentOffset);

        if (newValue.equals("")) {
          // Rejected character: the field keeps its own selection
          selectionStart = srcField.getDebutSelection();
          selectionEnd = srcField.getFinSelection();
          newValue = null;
        }
        else if (newValue.equals(STRINGS[42])) {
          newValue = null;
        }
      }
    } catch (Exception e) {
      return "";
    }

    if (newValue != null) {
      try {
        // After the insertion, date and time are re-parsed from the whole input text and the
        // field's internal value is rebuilt with padding on.
        textState.insertRange(currentOffset, maxLength, newValue);

        if (isDate) {
          date = parseDate(textState.getText());
          if (isDateTime)
            time = parseTime(textState.getText());
        }
        else {
          time = parseTime(textState.getText());
        }

        srcField.modifValeurInterne(buildText(true, (DateTimeMaskEditor) handler));

        if (!typed) {
          selectionStart = textState.getCaretPosition();
          selectionEnd = textState.getCaretPosition();
        }
      }
      catch (Exception e) {
        return "";
      }
    }

    return textState.getText();
  }

  @Override
  public String formatFieldWithFlags(EditField srcField, String value, int currentOffset, int maxLength, boolean allowHigher, boolean allowLower, DateFieldHandler handler)
  {
    // Always returns null; the flag-based variant is not handled by this editor.
    return null;
  }

  /**
   * Same as applyText without a second editor, but returns the control's string rather than the
   * display text.
   */
  public String setText(String value, boolean ignoreTruncation) {
    applyText(value, ignoreTruncation, null);
    return control.getString();
  }

  /**
   * Parses an internal value in the current mode's layout into date and time, then rewrites the
   * control's internal value through buildText and returns formatFor's display string. Both values
   * are cleared first, so an input too short for a component leaves it null.
   */
  public String applyText(String value, boolean ignoreTruncation, DateTimeMaskEditor rawDem)
  {
    time = null;
    date = null;

    switch (mode) {
    case MODE_NONE:
      // MODE_NONE has no fixed layout; the value is laid onto the template and parsed slot by
      // slot.
      if (isDate) {
        textState.insert(value);
        date = parseDate(textState.getText());
      } else {
        textState.insert(value);
        time = parseTime(textState.getText());
      }
      break;
    case MODE_YYYYMMDD: {
      // Only the leading run of digits counts, so "20240315xyz" gives "20240315" and anything
      // after the first non-digit is ignored.
      String digits = leadingDigits(value);

      // Fewer than 8 digits yields no date; digits past the eighth are ignored.
      if (digits.length() < 8)
        date = null;
      else {
        date = new WDDate();
        date.setYear(Integer.parseInt(digits.substring(0, 4)));
        date.setMonth(Integer.parseInt(digits.substring(4, 6)));
        date.setDay(Integer.parseInt(digits.substring(6, 8)));
      }

      break;
    }
    case MODE_YYMMDD: {
      String digits = leadingDigits(value);

      if (digits.length() < 6)
        date = null;
      else {
        date = new WDDate();
        // Two-digit years are always placed after 2000, so "990101" becomes year 2099.
        date.setYear(Integer.parseInt(digits.substring(0, 2)) + 2000);
        date.setMonth(Integer.parseInt(digits.substring(2, 4)));
        date.setDay(Integer.parseInt(digits.substring(4, 6)));
      }

      break;
    }
    case MODE_YYYY_MM_DD:
      // Dashed layouts read fixed character positions and skip the separators; any parse error
      // drops the date instead of propagating.
      if (value.length() < 10)
        date = null;
      else {
        date = new WDDate();
        try {
          date.setYear(Integer.parseInt(value.substring(0, 4)));
          date.setMonth(Integer.parseInt(value.substring(5, 7)));
          date.setDay(Integer.parseInt(value.substring(8, 10)));
        }
        catch (Exception ignore) {
          date = null;
        }
      }

      break;
    case MODE_DDMMYYYY: {
      String digits = leadingDigits(value);

      // Day-first layouts accept partial input: 2 digits set the day, 4 add the month, and the
      // full length adds the year; unset components stay as the new WDDate has them.
      if (digits.length() < 2)
        date = null;
      else {
        date = new WDDate();
        date.setDay(Integer.parseInt(digits.substring(0, 2)));
        if (digits.length() >= 4) {
          date.setMonth(Integer.parseInt(digits.substring(2, 4)));
          if (digits.length() >= 8) {
            date.setYear(Integer.parseInt(digits.substring(4, 8)));
          }
        }
      }

      break;
    }
    case MODE_DDMMYY: {
      String digits = leadingDigits(value);

      if (digits.length() < 2)
        date = null;
      else {
        date = new WDDate();
        date.setDay(Integer.parseInt(digits.substring(0, 2)));
        if (digits.length() >= 4) {
          date.setMonth(Integer.parseInt(digits.substring(2, 4)));
          if (digits.length() >= 6) {
            date.setYear(Integer.parseInt(digits.substring(4, 6)) + 2000);
          }
        }
      }

      break;
    }
    case MODE_MMDDYYYY: {
      String digits = leadingDigits(value);

      // Month-first layouts need at least month and day; the year is added only at full length.
      if (digits.length() < 4) {
        date = null;
      } else {
        date = new WDDate();

        date.setMonth(Integer.parseInt(digits.substring(0, 2)));
        date.setDay(Integer.parseInt(digits.substring(2, 4)));
        if (digits.length() >= 8)
          date.setYear(Integer.parseInt(digits.substring(4, 8)));
      }
      break;
    }
    case MODE_MMDDYY: {
      String digits = leadingDigits(value);

      if (digits.length() < 4) {
        date = null;
      } else {
        date = new WDDate();

        date.setMonth(Integer.parseInt(digits.substring(0, 2)));
        date.setDay(Integer.parseInt(digits.substring(2, 4)));
        if (digits.length() >= 6)
          date.setYear(Integer.parseInt(digits.substring(4, 6)) + 2000);
      }
      break;
    }
    case MODE_DATETIME:
    case MODE_DATETIME_MS: {
      String digits = leadingDigits(value);

      // Date and time are read independently from the same digit run. 8 digits give the date and
      // 10 the hour; 12 add minutes, 14 seconds, and, in the millisecond mode, 17 add
      // milliseconds. Shorter runs zero the missing parts.
      if (digits.length() < 8) {
        date = null;
      } else {
        date = new WDDate();
        date.setYear(Integer.parseInt(digits.substring(0, 4)));
        date.setMonth(Integer.parseInt(digits.substring(4, 6)));
        date.setDay(Integer.parseInt(digits.substring(6, 8)));
      }

      if (digits.length() < 10) {
        time = null;
      } else {
        time = new WDHeure();

        // A 24-hour value is mapped to a 12-hour hour plus marker. 0 becomes 12 with STRINGS[28],
        // and 12 stays 12 with STRINGS[31]. 13 to 23 lose 12 and take STRINGS[31], while 1 to 11
        // keep STRINGS[28]. Example: 18 becomes 6 with STRINGS[31].
        if (hasAmPm) {
          int hour = Integer.parseInt(digits.substring(8, 10));
          if (hour == 0) {
            time.setHour(12);
            time.setAmPm(STRINGS[28]);
          }
          else if (hour == 12) {
            time.setHour(12);
            time.setAmPm(STRINGS[31]);
          }
          else if (hour > 12) {
            time.setHour(hour - 12);
            time.setAmPm(STRINGS[31]);
          }
          else {
            time.setHour(hour);
            time.setAmPm(STRINGS[28]);
          }
        }
        else {
          time.setHour(Integer.parseInt(digits.substring(8, 10)));
        }
        if (digits.length() < 12) {
          time.setMinute(0);

          time.setSecond(0);
        } else {
          time.setMinute(Integer.parseInt(digits.substring(10, 12)));

          if (digits.length() < 14)
          {
            time.setSecond(0);
          } else {
            time.setSecond(Integer.parseInt(digits.substring(12, 14)));

            if (mode == MODE_DATETIME_MS) {
              if (digits.length() < 17)
                time.setMillisecond(0);
              else {
                time.setMillisecond(Integer.parseInt(digits.substring(14, 17)));
              }
            }
          }
        }
      }

      break;
    }
    case MODE_HHMM: {
      String digits = leadingDigits(value);

      // Time layouts need at least the two hour digits; minutes default to 0 when absent, and
      // seconds and milliseconds are always zeroed in this layout.
      if (digits.length() < 2) {
        time = null;
      } else {
        time = new WDHeure();
        if (hasAmPm) {
          int hour = Integer.parseInt(digits.substring(0, 2));
          if (hour == 0) {
            time.setHour(12);
            time.setAmPm(STRINGS[28]);
          }
          else if (hour == 12) {
            time.setHour(12);
            time.setAmPm(STRINGS[31]);
          }
          else if (hour > 12) {
            time.setHour(hour - 12);
            time.setAmPm(STRINGS[31]);
          }
          else {
            time.setHour(hour);
            time.setAmPm(STRINGS[28]);
          }
        }
        else {
          time.setHour(Integer.parseInt(digits.substring(0, 2)));
        }

        if (digits.length() >= 4)
          time.setMinute(Integer.parseInt(digits.substring(2, 4)));
        else
          time.setMinute(0);

        time.setSecond(0);
        time.setMillisecond(0);
      }

      break;
    }
    case MODE_HHMMSS: {
      String digits = leadingDigits(value);

      if (digits.length() < 2) {
        time = null;
      } else {
        time = new WDHeure();
        if (hasAmPm) {
          int hour = Integer.parseInt(digits.substring(0, 2));
          if (hour == 0) {
            time.setHour(12);
            time.setAmPm(STRINGS[28]);
          }
          else if (hour == 12) {
            time.setHour(12);
            time.setAmPm(STRINGS[31]);
          }
          else if (hour > 12) {
            time.setHour(hour - 12);
            time.setAmPm(STRINGS[31]);
          }
          else {
            time.setHour(hour);
            time.setAmPm(STRINGS[28]);
          }
        }
        else {
          time.setHour(Integer.parseInt(digits.substring(0, 2)));
        }

        if (digits.length() >= 4) {
          time.setMinute(Integer.parseInt(digits.substring(2, 4)));
          if (digits.length() >= 6)
            time.setSecond(Integer.parseInt(digits.substring(4, 6)));
          else
            time.setSecond(0);
        }
        else {
          time.setMinute(0);
          time.setSecond(0);
        }

        time.setMillisecond(0);
      }

      break;
    }
    case MODE_HHMMSSCC: {
      String digits = leadingDigits(value);

      if (digits.length() < 2) {
        time = null;
      } else {
        time = new WDHeure();
        if (hasAmPm) {
          int hour = Integer.parseInt(digits.substring(0, 2));
          if (hour == 0) {
            time.setHour(12);
            time.setAmPm(STRINGS[28]);
          }
          else if (hour == 12) {
            time.setHour(12);
            time.setAmPm(STRINGS[31]);
          }
          else if (hour > 12) {
            time.setHour(hour - 12);
            time.setAmPm(STRINGS[31]);
          }
          else {
            time.setHour(hour);
            time.setAmPm(STRINGS[28]);
          }
        }
        else {
          time.setHour(Integer.parseInt(digits.substring(0, 2)));
        }

        // Each extra pair of digits adds minutes, seconds and then the two hundredths digits;
        // whatever is missing is set to 0.
        if (digits.length() >= 4) {
          time.setMinute(Integer.parseInt(digits.substring(2, 4)));
          if (digits.length() >= 6) {
            time.setSecond(Integer.parseInt(digits.substring(4, 6)));
            if (digits.length() >= 8)
              time.setMillisecond(Integer.parseInt(digits.substring(6, 8) + ""));
            else
              time.setMillisecond(0);
          }
          else {
            time.setSecond(0);
            time.setMillisecond(0);
          }
        }
        else {
          time.setMinute(0);
          time.setSecond(0);
          time.setMillisecond(0);
        }
      }
      break;
    }
    case MODE_HH_MM_SS:
      // Separated time layout read at fixed positions 0-2, 3-5 and 6-8; parse errors leave the
      // time null.
      if (value.length() < 2) {
        time = null;
      } else {
        try {
          time = new WDHeure();
          if (hasAmPm) {
            int hour = Integer.parseInt(value.substring(0, 2));
            if (hour == 0) {
              time.setHour(12);
              time.setAmPm(STRINGS[28]);
            }
            else if (hour == 12) {
              time.setHour(12);
              time.setAmPm(STRINGS[31]);
            }
            else if (hour > 12) {
              time.setHour(hour - 12);
              time.setAmPm(STRINGS[31]);
            }
            else {
              time.setHour(hour);
              time.setAmPm(STRINGS[28]);
            }
          }
          else {
            time.setHour(Integer.parseInt(value.substring(0, 2)));
          }

          if (value.length() >= 5) {
            time.setMinute(Integer.parseInt(value.substring(3, 5)));
            if (value.length() >= 8)
              time.setSecond(Integer.parseInt(value.substring(6, 8)));
            else
              time.setSecond(0);
          }
          else {
            time.setMinute(0);
            time.setSecond(0);
          }

          time.setMillisecond(0);
        }
        catch (Exception ignore) {
          time = null;
        }
      }

      break;
    case MODE_DD_MM_YYYY:
      // Separated day-first layout read at positions 0-2, 3-5 and 6-10; there is no catch here, so
      // non-digits throw NumberFormatException to the caller.
      if (value.length() < 2)
        date = null;
      else {
        date = new WDDate();
        date.setDay(Integer.parseInt(value.substring(0, 2)));

        if (value.length() >= 5) {
          date.setMonth(Integer.parseInt(value.substring(3, 5)));
          if (value.length() >= 10)
            date.setYear(Integer.parseInt(value.substring(6, 10)));
        }
      }
      break;
    default:
      break;
    }

    // The internal value is always rewritten from the parsed values before the display text is
    // built.
    control.modifValeurInterne(buildText(ignoreTruncation, rawDem));

    return formatFor(rawDem);
  }

  /**
   * Compiles a mask, resolving special values first, and configures the input mask.
   */
  @Override
  public void setValue(String mask)
  {
    // StringBuffer.equals compares identity, so this test is always true and each call starts from
    // an empty template and slot list.
    if (!textBuffer.equals("")) {
      textBuffer = new StringBuffer();
      slots.clear();
    }
    maxDateCode = -1;
    maxTimeCode = -1;
    // STRINGS[44] takes the project's mask for the field kind, joining date and time masks with a
    // space for date-time fields.
    if (mask.equals(STRINGS[44])) {
      if (isDateTime) {
        mask = WDProjet.getInstance().getFormatMasqueDate() + " " + WDProjet.getInstance().getFormatMasqueHeure();
      } else if (isDate) {
        mask = WDProjet.getInstance().getFormatMasqueDate();
      } else {
        mask = WDProjet.getInstance().getFormatMasqueHeure();
      }
    } else if (mask.equals(DATE_MASK)) {
      mask = WDProjet.getInstance().getFormatMasqueDate();
      usesProjectFormat = true;
    } else if (mask.equals(TIME_MASK)) {
      mask = WDProjet.getInstance().getFormatMasqueHeure();
      usesProjectFormat = true;
    } else if (mask.equals(DATETIME_MASK)) {
      // The time part's STRINGS[38] tokens are rewritten to STRINGS[21], because in a date-time
      // mask compileMask reads STRINGS[38] as a month and STRINGS[21] as minutes.
      mask = WDProjet.getInstance().getFormatMasqueDate() + " "
          + StringUtils.replace(WDProjet.getInstance().getFormatMasqueHeure(), STRINGS[38], STRINGS[21]);
    } else if (mask.equals(RAW_MASK)) {
      // RAW_MASK discards the input mask and returns before compiling, so textState stays null;
      // later calls that read it, such as getRawText, need a compiled editor.
      textState = null;
      formatter = new RelativeDateFormatter();
      return;
    }
    text = mask;
    // fixedLength must be known before compileMask, which reads it for month tokens, while hasAmPm
    // is derived from the mask text afterwards.
    fixedLength = matchesFixedMask() || matchesOtherFixedMask();
    String template = compileMask(mask);
    textState.setMask(template);
    hasAmPm = usesAmPm();
  }

  /**
   * With AM/PM, a single-letter hour uses the 1-to-12 check and a two-letter hour uses the
   * STRINGS[15] to STRINGS[45] bounds; without it, the bounds are STRINGS[47] to STRINGS[46].
   */
  public String formatHourPart(char c, MaskSegment s, int p, int offset)
  {
    if (hasAmPm) {
      return s.getType() == SEG_HOUR ? formatOneToTwelvePart(c, s, p, offset)
          : formatRangedDigit(c, s, p, offset, STRINGS[15], STRINGS[45]);
    }
    return formatRangedDigit(c, s, p, offset, STRINGS[47], STRINGS[46]);
  }

  @Override
  public void reset()
  {
    // Drops every working object; after reset the editor is unusable, since slots, textState and
    // control are null.
    text = null;
    textBuffer = null;

    if (slots != null) {
      slots.clear();
      slots = null;
    }

    date = null;
    time = null;

    control = null;

    if (textState != null) {
      textState.clear();
      textState = null;
    }
  }

  @Override
  public int getCount() {
    // Selection start from the last keystroke.
    return selectionStart;
  }

  /**
   * Rebuilds a date from the input text. Each segment's characters are read at its trimmed offset,
   * and its repeated slot entries are skipped: three more for a four-digit year, one for
   * two-position segments. Partly typed components count only when their first digit is present.
   * Exceptions give null.
   */
  public WDDate parseDate(String s_text)
  {
    WDDate result = null;
    try {
      String s_year = "", s_day = "", s_month = "";
      Iterator iter = slots.iterator();
      while (iter.hasNext()) {
        MaskSegment segment = (MaskSegment) iter.next();
        if (segment != null) {
          String component = s_text.substring(segment.getOffset() - firstSlot, segment.getOffset() - firstSlot + segment.getLength());
          switch (segment.getType()) {
          case SEG_YEAR_4:
            // A complete year is used as is; when only the fourth position is still empty, the
            // first three characters are kept.
            if (component.indexOf('_') == -1) {
              s_year = component;
            }
            else if (component.indexOf('_') == 3) {
              s_year = component.substring(0, 3) + "";
            }
            iter.next();
            iter.next();
            iter.next();

            break;
          case SEG_YEAR_2:
            if (component.indexOf('_') == -1) {
              // A complete two-digit year gets the STRINGS[14] prefix; a partly typed one is
              // ignored.
              s_year = STRINGS[14] + component;
            }
            iter.next();

            break;
          case SEG_MONTH_2:
          case SEG_MONTH:
            if (component.indexOf('_') == -1) {
              s_month = component;
            }
            else if (component.charAt(0) != '_') {
              s_month = "" + component.charAt(0);
            }
            iter.next();

            break;
          case SEG_DAY_2:
          case SEG_DAY:
            if (component.indexOf('_') == -1) {
              s_day = component;
            }
            else if (component.charAt(0) != '_') {
              s_day = "" + component.charAt(0);
            }
            iter.next();

            break;
          default:
            break;
          }
        }
      }

      // A missing day makes the result null when the mask text check matches; otherwise the day
      // defaults to STRINGS[15].
      if (s_day.equals("")) {
        if (text.indexOf("") != -1) {
          return null;
        }
        s_day = STRINGS[15];
      }

      // A missing month or year falls back to a fresh WDDate's month or year, and the three texts
      // are concatenated for the WDDate constructor.
      String monthText = s_month.equals("") ? currentMonthText() : s_month;
      String yearText = s_year.equals("") ? currentYearText() : s_year;

      result = new WDDate(yearText + monthText + s_day);
    }
    catch (Exception ex) {
    }
    return result;
  }

  /**
   * Millisecond digits use the STRINGS[73] to STRINGS[75] bounds.
   */
  public String formatMillisecondPart(char c, MaskSegment s, int p, int offset) {
    return formatRangedDigit(c, s, p, offset, STRINGS[73], STRINGS[75]);
  }

  /**
   * Two-digit years share the STRINGS[47] to STRINGS[76] bounds with centiseconds.
   */
  public String formatShortYearPart(char c, MaskSegment s, int p, int offset) {
    return formatRangedDigit(c, s, p, offset, STRINGS[47], STRINGS[76]);
  }

  /**
   * Sets the mode and isDateTime; it must precede setValue so compileMask knows whether time
   * tokens are allowed in a date mask.
   */
  public void setFormatType(String mask) {
    mode = formatCodeOf(mask);
    isDateTime = isDateTimeMode();
  }

  @Override
  public boolean isComplete()
  {
    // Always false: this editor never reports the input as complete.
    return false;
  }

  public int getMinimumLength()
  {
    return 0;
  }

  public WDHeure parseTime(String s_text)
  {
    WDHeure heure;
    try
    {
      String s_hours = "", s_minutes = "", s_seconds = "";
      String s_tens = "", s_milli = "";
      String s_amPm = "";

      // A text shorter than the slot list cannot hold every segment, so null is returned before
      // any substring could fail.
      if (s_text.length() < slots.size()) {
        return null;
      }

      // Unlike parseDate, repeated slot entries are not skipped here; each segment is simply read
      // again with the same result.
      for (Iterator iter = slots.iterator(); iter.hasNext(); ) {
        MaskSegment segment = (MaskSegment) iter.next();
        if (segment != null) {
          String component = s_text.substring(segment.getOffset() - firstSlot, segment.getOffset() - firstSlot + segment.getLength());

          switch (segment.getType()) {
          case SEG_HOUR_2:
          case SEG_HOUR:
            if (component.indexOf('_') == -1) {
              s_hours = component;
            }
            else if (component.charAt(0) != '_') {
              s_hours = "" + component.charAt(0);
            }

            try
            {
              // With AM/PM, a typed hour of 0 becomes STRINGS[45] and 13 to 23 lose 12, so 15
              // becomes "3"; a parse failure clears the hour and leads to a null result.
              if ((hasAmPm) && (!s_hours.equals(""))) {
                int h = Integer.parseInt(s_hours);
                if (h == 0) {
                  s_hours = STRINGS[45];
                }
                else if (h > 12) {
                  h -= 12;
                  s_hours = "" + h;
                }
              }
            }
            catch (Exception hex)
            {
              s_hours = "";
            }
            break;
          case SEG_MINUTE:
            if (component.indexOf('_') == -1) {
              s_minutes = component;
            }
            else if (component.charAt(0) != '_') {
              s_minutes = "" + component.charAt(0);
            }
            break;
          case SEG_SECOND:
            if (component.indexOf('_') == -1) {
              s_seconds = component;
            }
            else if (component.charAt(0) != '_') {
              s_seconds = "" + component.charAt(0);
            }
            break;
          case SEG_CENTISECOND:
            if (component.indexOf('_') == -1) {
              s_tens = component;
            }
            else if (component.charAt(0) != '_') {
              s_tens = "" + component.charAt(0);
            }
            break;
          case SEG_AMPM:
            if (component.equals(STRINGS[28])) {
              s_amPm = STRINGS[28];
            }
            else if (component.equals(STRINGS[31])) {
              s_amPm = STRINGS[31];
            }
            else {
              s_amPm = "";
            }
            break;
          case SEG_MILLISECOND:
            if (component.indexOf('_') == -1) {
              s_milli = component;
            }
            else if (component.charAt(0) != '_') {
              s_milli = STRINGS[47] + component.charAt(0);
            }
            else if (component.charAt(1) != '_') {
              s_milli = "" + component.charAt(0) + component.charAt(1);
            }
            break;
          default:
            break;
          }
        }
      }

      // No hour means no time; absent minutes, seconds and hundredths are filled with STRINGS[47].
      if (s_hours.equals("")) {
        return null;
      }
      if (s_minutes.equals("")) {
        s_minutes = STRINGS[47];
      }

      if (s_seconds.equals("")) {
        s_seconds = STRINGS[47];
      }
      if (s_tens.equals("")) {
        s_tens = STRINGS[47];
      }

      heure = new WDHeure(s_hours + s_minutes + s_seconds);

      heure.setAmPm(s_amPm);

      // Typed milliseconds win; otherwise hundredths are scaled by 10, so 45 becomes 450 ms.
      if (!s_milli.equals(""))
        heure.setMillisecond(Integer.parseInt(s_milli));
      else {
        heure.setMillisecond(Integer.parseInt(s_tens) * 10);
      }
    }
    catch (Exception e) {
      heure = null;
    }
    return heure;
  }

  /**
   * Handles 1-to-12 values (months and 12-hour hours). A first digit 0 or 1 waits for a second,
   * while 2 to 9 is taken as one digit and the caret jumps on. A second digit is combined with the
   * tens, and only 1 to 12 passes. Example: '1' then '3' is 13 and is refused. An empty tens
   * position or an exception refuses too and parks the caret at p.
   */
  public String formatOneToTwelvePart(char c, MaskSegment s, int p, int offset)
  {
    try {
      if (offset == 0) {
        if ((c != '0') && (c != '1')) {
          updateCursor(p, s);
          return "" + c;
        }

        selectionStart = (p + 1);
        selectionEnd = (p + 2);

        return "" + c;
      }

      char tens = textState.getText().charAt(s.getOffset() - firstSlot);

      if (tens != '_') {
        int value = Integer.parseInt("" + tens + c);
        if ((value > 0) && (value <= 12)) {
          updateCursor(p, s);
          return "" + c;
        }

        return "";
      }

    }
    catch (Exception ex)
    {
      selectionStart = p;
      selectionEnd = p;
      return "";
    }

    selectionStart = p;
    selectionEnd = p;
    return "";
  }

  /**
   * Handles year digits. A first digit '0' is returned with the STRINGS[14] prefix and '3' to '9'
   * with STRINGS[72], both moving the selection to the fourth position. '1' and '2' are taken as
   * typed. Later digits are accepted without checks; the caret advances one until the last
   * position, then moves to the next segment.
   */
  public String formatYearPart(char c, MaskSegment s, int p, int offset) {
    if (offset == 0) {
      switch (c)
      {
      case '0':
        selectionStart = (p + 3);
        selectionEnd = (p + 4);
        return STRINGS[14] + c;
      case '1':
      case '2':
        selectionStart = (p + 1);
        selectionEnd = (p + 2);
        return "" + c;
      case '3':
      case '4':
      case '5':
      case '6':
      case '7':
      case '8':
      case '9':
        selectionStart = (p + 3);
        selectionEnd = (p + 4);
        return STRINGS[72] + c;
      default:
        break;
      }
    }
    if (offset < 3) {
      selectionStart = (p + 1);
      selectionEnd = (p + 2);
    }
    else {
      updateCursor(p, s);
    }
    return "" + c;
  }

  /**
   * Collects the digits before the first non-digit; a value starting with a non-digit gives an
   * empty string.
   */
  public String leadingDigits(String text) {
    StringBuffer sb = new StringBuffer("");

    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (!Character.isDigit(ch)) {
        return sb.toString();
      }
      sb.append(ch);
    }

    return sb.toString();
  }

  /**
   * Minutes and seconds share the STRINGS[47] to STRINGS[51] bounds.
   */
  public String formatMinuteOrSecondPart(char c, MaskSegment s, int p, int offset)
  {
    return formatRangedDigit(c, s, p, offset, STRINGS[47], STRINGS[51]);
  }

  public boolean matchesFixedMask()
  {
    // String.matches needs the whole mask to match the STRINGS[52] pattern, not just part of it.
    return text.matches(STRINGS[52]);
  }

  /**
   * Only the first position of the marker takes input; 'A' or 'P' in either case becomes the full
   * marker and moves the caret to the next segment.
   */
  public String formatAmPm(char c, MaskSegment s, int p, int offset)
  {
    if (offset == 0) {
      if (Character.toUpperCase(c) == 'A') {
        updateCursor(p, s);
        return STRINGS[28];
      }
      if (Character.toUpperCase(c) == 'P') {
        updateCursor(p, s);
        return STRINGS[31];
      }
    }
    return "";
  }

  public WDDate getDate()
  {
    return date;
  }

  public String formatCentisecondPart(char c, MaskSegment s, int p, int offset)
  {
    return formatRangedDigit(c, s, p, offset, STRINGS[47], STRINGS[76]);
  }

  /**
   * True once setValue substituted the project's date or time mask for DATE_MASK or TIME_MASK.
   */
  public final boolean isProjectFormat() {
    return usesProjectFormat;
  }

  public WDHeure getTime() {
    return time;
  }

  /**
   * Current input text including placeholders; it needs textState, which is null after RAW_MASK or
   * reset.
   */
  public String getRawText() {
    return textState.getText();
  }

  public boolean matchesOtherFixedMask() {
    return text.matches(STRINGS[43]);
  }

  @Override
  public String toString() {
    // Returns the compiled mask text; formatFor reads another editor's mask through this.
    return text;
  }
}
