/*
 * Splits a date and time format pattern into a sequence of parts, then formats a date-time value
 * by formatting each part and joining the texts. The constructor walks the pattern once, turning
 * am/pm markers, weekday names, five-letter month initials, bracketed elapsed units and second
 * fractions into converter objects, while ordinary date letters collect as text and fill or
 * padding markers collect as literals in one shared StringBuilder. Each run of date text later
 * becomes a NumericFormat backed by a SimpleDateFormat, with h and H rewritten to match whether an
 * am/pm marker was seen. A fraction after seconds lowers fractionLimit, the amount format adds to
 * the value before formatting, and cutoff holds back values for which that addition would pass
 * DateTimeValue.MAX.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * A DateFormatPart that reports type code 3; the constructor recognises nested instances in its
 * parts by that code.
 */
public class TimePatternParser extends DateFormatPart
{
    /**
     * Ordered output pieces: a NumericFormat, or its convert() result, for each run of date text,
     * a StringFormat for each literal, and the converters in between; stays null when the pattern
     * yields no entries.
     */
    public FormatPart[] parts;
    /**
     * Set once an elapsed [h], [m] or [s] token is parsed, and reported by hasBracketTokens.
     */
    public boolean hasBrackets;
    /**
     * True once any date-text part is built, or a nested type-3 part reports isReady; format adds
     * fractionLimit only when this holds.
     */
    public boolean patternReady;

    /**
     * Offset added to the value before formatting: 500 by default, lowered to at most 50, 5 or 0
     * by a one-, two- or three-or-more-digit fraction after s. The parts constructor leaves it at
     * 0, which switches the offset off.
     */
    public int fractionLimit;
    /**
     * Largest value that can still take the offset; stays null when fractionLimit is 0.
     */
    public DateTimeValue cutoff;

    public TimePatternParser(ConverterContext context, String source)
    {
        super(context);
        // A null source falls back to the pattern stored on the context.
        if (source == null) {
            source = context.pattern;
        }
        final char[] chars = source.toCharArray();
        final int charCount = chars.length;
        this.fractionLimit = 500;
        final ArrayList<Object> list = new ArrayList<Object>(3);
        int i = 0;
        final StringBuilder sb = new StringBuilder(charCount + 0);
        // i is still 0, so preprocess works on the whole source into sb; the result is copied out
        // and sb emptied so the same builder can serve as the token buffer in the loop.
        super.preprocess(chars, i, charCount, sb);
        final char[] patternChars = ByteUtil2.asString(sb).toCharArray();
        sb.setLength(0);
        final int length = patternChars.length;
        // pendingText: sb holds plain date text; pendingLiteral: sb holds a fill or padding literal
        boolean pendingText = false;
        boolean pendingLiteral = false;
        // Between iterations sb holds either pending date text, a pending literal, or, with both
        // flags false, leftover text that becomes the next converter's prefix or the last
        // converter's suffix.
        while (i < length) {
            char c = patternChars[i];
            // Reset on every pass; only the '[' case reads it, after overwriting it.
            int elapsedUnit = 2;
            switch (c) {
                // Handles a/p, am/pm and aaa or aaaa in any letter case; each needs at least three
                // characters from i, and anything unmatched is copied by copyToken.
                case 65:
                case 97: {
                    final int thirdIndex = i + 2;
                    if (thirdIndex < length) {
                        final char next = patternChars[i + 1];
                        if (next == '/') {
                            // a/p
                            if (patternChars[thirdIndex] == 'p' || patternChars[thirdIndex] == 'P') {
                                AmPmConverter amPmConverter2;
                                // With a language id set, localised day-period names replace the
                                // letters, the id's low 16 bits selecting the LanguageInfo;
                                // without one the single letters as written, for example A and p
                                // from A/p, become the am and pm text.
                                if (this.context.languageId != 0) {
                                    final DayPeriodNames format2 = new LanguageInfo(0xFFFF & this.context.languageId, true).dayPeriods;
                                    amPmConverter2 = new AmPmConverter(this.context, null, null, format2.am, format2.pm);
                                }
                                else {
                                    final ConverterContext context2 = this.context;
                                    amPmConverter2 = new AmPmConverter(context2, null, null, new String(patternChars, i, 1), new String(patternChars, thirdIndex, 1));
                                }
                                this.addElement(list, sb, pendingText, pendingLiteral, amPmConverter2);
                                // Skips the a, the slash and the p; flag 256 records that an am/pm
                                // marker exists, which later turns H into h in every date-text
                                // part.
                                i += 3;
                                this.setFlag(256);
                                pendingText = false;
                                pendingLiteral = false;
                                continue;
                            }
                        }
                        else if (next == 'M' || next == 'm') {
                            // am/pm
                            if (patternChars[thirdIndex] == '/') {
                                final int mIndex = i + 4;
                                // Needs all five characters a, m, /, p, m to be present, each in
                                // any letter case.
                                if (mIndex < patternChars.length) {
                                    final int pIndex = i + 3;
                                    if (((patternChars[pIndex] == 'p') || (patternChars[pIndex] == 'P')) && ((patternChars[mIndex] == 'm') || (patternChars[mIndex] == 'M'))) {
                                        AmPmConverter amPmConverter;
                                        if (this.context.languageId != 0) {
                                            final DayPeriodNames format = new LanguageInfo(0xFFFF & this.context.languageId, true).dayPeriods;
                                            amPmConverter = new AmPmConverter(this.context, null, null, format.am, format.pm);
                                        }
                                        else {
                                            final ConverterContext context1 = this.context;
                                            // For AM/pm the texts are AM and pm, two characters
                                            // each, starting at i and at i + 3.
                                            amPmConverter = new AmPmConverter(context1, null, null, new String(patternChars, i, 2), new String(patternChars, pIndex, 2));
                                        }
                                        this.addElement(list, sb, pendingText, pendingLiteral, amPmConverter);
                                        this.setFlag(256);
                                        i += 5;
                                        pendingText = false;
                                        pendingLiteral = false;
                                        continue;
                                    }
                                }
                            }
                        }
                        else if (next == 'A' || next == 'a') {
                            // aaa / aaaa: weekday name
                            if ((patternChars[thirdIndex] | 0x20) == 'a') {
                                i += 3;
                                WeekdayConverter weekday;
                                // A fourth a selects the full weekday name; the loop then steps
                                // past it and over any following d or D letters. Exactly three a
                                // letters give the short name.
                                if (i < length && (patternChars[i] | 0x20) == 'a') {
                                    weekday = new WeekdayConverter(this.context, null, null, true, this.flags);
                                    while (++i < length && (patternChars[i] | 0x20) == 'd') {}
                                }
                                else {
                                    weekday = new WeekdayConverter(this.context, null, null, false, this.flags);
                                }
                                this.addElement(list, sb, pendingText, pendingLiteral, weekday);
                                // Flag 1024 records that a weekday name is present.
                                this.setFlag(1024);
                                pendingText = false;
                                pendingLiteral = false;
                                continue;
                            }
                        }
                    }
                    i = this.copyToken(patternChars, i, patternChars.length, sb);
                    break;
                }
                case 100: {
                    final int thirdIndex = i + 2;
                    // ddd gives the short weekday and dddd or longer the full one, consuming every
                    // further d; one or two d fall through to the plain date-text case below.
                    if (thirdIndex < length && patternChars[i + 1] == 'd' && patternChars[thirdIndex] == 'd') {
                        i += 3;
                        WeekdayConverter weekday;
                        if (i < length && patternChars[i] == 'd') {
                            weekday = new WeekdayConverter(this.context, null, null, true, this.flags);
                            while (++i < length && patternChars[i] == 'd') {}
                        }
                        else {
                            weekday = new WeekdayConverter(this.context, null, null, false, this.flags);
                        }
                        this.addElement(list, sb, pendingText, pendingLiteral, weekday);
                        this.setFlag(1024);
                        pendingText = false;
                        pendingLiteral = false;
                        continue;
                    }
                }
                // a single or double 'd' is kept as date text
                case 72:
                case 104:
                case 109:
                case 115:
                case 121: {
                    // A pending literal is closed first so this letter starts a new text run; the
                    // M and g cases repeat the same check before appending.
                    if (pendingLiteral) {
                        this.addLiteral(list, sb);
                        pendingLiteral = false;
                    }
                    sb.append(patternChars[i]);
                    ++i;
                    pendingText = true;
                    break;
                }
                case 77: {
                    int k;
                    // k stops at the first non-M, so k - i is the run length, for example 3 for
                    // MMM.
                    for (k = i + 1; k < length && patternChars[k] == 'M'; ++k) {}
                    switch (k - i) {
                        // Runs of 4 or of 6 or more are all kept as MMMM after loading full month
                        // names, the alternate set when flag 0x10 is on; MMMMMMM thus reads as
                        // MMMM.
                        default: {
                            if (pendingLiteral) {
                                this.addLiteral(list, sb);
                                pendingLiteral = false;
                            }
                            if ((this.flags & 0x10) != 0x0) {
                                DateUtils.loadAltMonthNames();
                            }
                            else {
                                DateUtils.loadMonthNames();
                            }
                            sb.append("MMMM");
                            break;
                        }
                        case 5: {
                            // Exactly five M become a month-initial converter, which flushes sb
                            // first like every converter.
                            this.addElement(list, sb, pendingText, pendingLiteral, new MonthInitialConverter(this.context, null, null, this.flags));
                            i = k;
                            pendingText = false;
                            pendingLiteral = false;
                            continue;
                        }
                        case 3: {
                            if (pendingLiteral) {
                                this.addLiteral(list, sb);
                                pendingLiteral = false;
                            }
                            // Three M prepare short month names for the current flags before MMM
                            // is kept as text.
                            DateFormatPart.prepareShortMonths(this.flags);
                            sb.append("MMM");
                            break;
                        }
                        case 2: {
                            if (pendingLiteral) {
                                this.addLiteral(list, sb);
                                pendingLiteral = false;
                            }
                            sb.append("MM");
                            break;
                        }
                        case 1: {
                            if (pendingLiteral) {
                                this.addLiteral(list, sb);
                                pendingLiteral = false;
                            }
                            sb.append('M');
                            break;
                        }
                    }
                    i = k;
                    pendingText = true;
                    break;
                }
                case 103:
                case 71: {
                    if (pendingLiteral) {
                        this.addLiteral(list, sb);
                        pendingLiteral = false;
                    }
                    char c2 = patternChars[i];
                    int next;
                    // Copies a run of g letters in any case into the text; OR with a space
                    // lowercases G, so comparing with 0x67, the code of g, matches both.
                    do {
                        sb.append(c2);
                        next = ++i;
                        if (next >= length) {
                            break;
                        }
                        c2 = patternChars[i];
                    } while ((c2 | ' ') == 0x67);
                    i = next;
                    pendingText = true;
                    break;
                }
                case 91: {
                    // [h], [m], [s]: elapsed time
                    final int unitIndex = i + 1;
                    // Maps the letter after [ to an elapsed unit, h to 0, m to 1 and s to 2, in
                    // either case; any other letter gives -1 and the bracket is handled by
                    // readBracket.
                    if (unitIndex < length) {
                        switch (patternChars[unitIndex]) {
                            default: {
                                elapsedUnit = -1;
                                break;
                            }
                            case 83:
                            case 115: {
                                elapsedUnit = 2;
                                break;
                            }
                            case 104:
                            case 72: {
                                elapsedUnit = 0;
                                break;
                            }
                            case 109:
                            case 77: {
                                elapsedUnit = 1;
                                break;
                            }
                        }
                        if (elapsedUnit > -1) {
                            this.hasBrackets = true;
                            // The width passed on is the number of unit letters: for [hh], i moves
                            // to the second h, end stops past the ], and end - i is 2; for [h] it
                            // is 1.
                            i += 2;
                            int end;
                            for (end = i; end < length && patternChars[end] != ']'; ++end) {}
                            ++end;
                            this.addElement(list, sb, pendingText, pendingLiteral, new ElapsedTimeConverter(this.context, null, null, elapsedUnit, end - i));
                            i = end;
                            pendingText = false;
                            pendingLiteral = false;
                            continue;
                        }
                    }
                    // Other brackets, and a [ at the very end, are copied into sb by the context's
                    // readBracket, and reading resumes at the index it returns.
                    i = this.context.readBracket(patternChars, i, length, sb, false);
                    break;
                }
                case 46: {
                    // Only a '.' right after a lowercase s can start a fraction, and only when one
                    // or more zeros follow it.
                    if (i > 0 && patternChars[i - 1] == 's') {
                        final int start = i + 1;
                        int end;
                        for (end = start; end < length && patternChars[end] == '0'; ++end) {}
                        if (end > start) {
                            final int digits = end - start;
                            this.addElement(list, sb, pendingText, pendingLiteral, new FractionConverter(this.context, null, null, digits));
                            int limit;
                            // Each digit count lowers the offset: s.0 gives min(50, limit), s.00
                            // gives min(5, limit), and s.000 or longer gives 0, which turns the
                            // offset off. Taking the minimum keeps the smallest offset when
                            // several fractions appear.
                            switch (digits) {
                                default: {
                                    limit = 0;
                                    break;
                                }
                                case 1: {
                                    limit = Math.min(50, this.fractionLimit);
                                    break;
                                }
                                case 2: {
                                    limit = Math.min(5, this.fractionLimit);
                                    break;
                                }
                            }
                            this.fractionLimit = limit;
                            pendingText = false;
                            pendingLiteral = false;
                            i = end;
                            // This break leaves the outer switch, so the dot is consumed by the
                            // fraction converter and never copied into sb.
                            break;
                        }
                        // With no zeros after s., end equals i + 1, so i moves just past the dot
                        // and the dot is kept as text.
                        i = end;
                    }
                    else {
                        ++i;
                    }
                    sb.append('.');
                    break;
                }
                case 42:
                case 95: {
                    // A fill or padding marker closes any pending date text as a plain String,
                    // then takes the marker and the character after it, if one exists, into the
                    // literal buffer. A literal already pending keeps growing, so *x_y forms one
                    // literal.
                    if (pendingText) {
                        list.add(ByteUtil2.asString(sb));
                        list.size();
                        sb.setLength(0);
                        pendingText = false;
                    }
                    sb.append(patternChars[i]);
                    ++i;
                    if (i < length) {
                        sb.append(patternChars[i]);
                        ++i;
                    }
                    pendingLiteral = true;
                    break;
                }
                case 19978: {
                    final int end = i + 5;
                    // Matches a five-character am/pm form: this character, the second am marker
                    // character, a slash, then both pm marker characters from Config2; the am and
                    // pm texts are cut from the pattern itself.
                    if (end <= patternChars.length && patternChars[i + 1] == Config2.amMarker[1] && patternChars[i + 2] == '/') {
                        final int pmStart = i + 3;
                        if (patternChars[pmStart] == Config2.pmMarker[0] && patternChars[i + 4] == Config2.pmMarker[1]) {
                            this.addElement(list, sb, pendingText, pendingLiteral, new AmPmConverter(this.context, null, null, new String(patternChars, i, 2), new String(patternChars, pmStart, 2)));
                            this.setFlag(256);
                            i = end;
                            pendingText = false;
                            pendingLiteral = false;
                            continue;
                        }
                    }
                    // Unmatched, the character is copied as text without changing either flag.
                    sb.append(patternChars[i]);
                    ++i;
                    break;
                }
                default: {
                    // copyToken appends the token at i to sb and returns the index to read next.
                    i = this.copyToken(patternChars, i, length, sb);
                    break;
                }
            }
        }
        // Flushes what remains as addElement does: pending text as a String, a pending literal as
        // a StringFormat, and other leftover text as the suffix of the last entry.
        if (pendingText) {
            list.add(ByteUtil2.asString(sb));
            list.size();
        }
        else if (pendingLiteral) {
            this.addLiteral(list, sb);
        }
        else if (sb.length() > 0) {
            // Both flags false with a non-empty list only occurs after addElement has run, so the
            // last entry is a PatternConverter that takes the unquoted text as its suffix.
            if (list.size() > 0) {
                ((PatternConverter)MathStringHelpers.getListItemMinus(list, 1)).suffix = this.unquote(sb);
            }
            else {
                list.add(ByteUtil2.asString(sb));
                list.size();
            }
        }
        if (list.size() > 0) {
            this.parts = new FormatPart[list.size()];
            NumericFormat first = null;
            for (int index = 0; index < this.parts.length; ++index) {
                if (list.get(index) instanceof String) {
                    String s = (String)list.get(index);
                    final char[] textChars = s.toCharArray();
                    // After an am/pm marker (flag 256) date text uses h, otherwise H; the string
                    // is rebuilt only when replaceChars returns true.
                    if (this.hasFlag(256)) {
                        if (Formatter2.replaceChars(textChars, 0, textChars.length, 'H', 'h')) {
                            s = new String(textChars);
                        }
                    }
                    else if (Formatter2.replaceChars(textChars, 0, textChars.length, 'h', 'H')) {
                        s = new String(textChars);
                    }
                    NumericFormat current;
                    // The first text part is built from the context and flags; later ones share
                    // its context and reuse its DateFormatSymbols when it holds a
                    // SimpleDateFormat, or else take the settings locale, so every part formats
                    // with the same names.
                    if (first == null) {
                        current = new NumericFormat(this.context, s, this.flags);
                        first = current;
                    }
                    else {
                        current = new NumericFormat(first.context);
                        current.flags = this.flags;
                        current.pattern = current.convertPattern(s);
                        DateFormat dateFormat;
                        if (first.dateFormat instanceof SimpleDateFormat) {
                            dateFormat = new SimpleDateFormat(current.pattern, ((SimpleDateFormat)first.dateFormat).getDateFormatSymbols());
                        }
                        else {
                            dateFormat = new SimpleDateFormat(current.pattern, first.context.settings.localeInfo.locale);
                        }
                        current.dateFormat = dateFormat;
                        // Each later part formats in GMT.
                        current.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    }
                    this.patternReady = true;
                    // A positive conversionMode stores the part's convert() result in place of the
                    // NumericFormat.
                    if (this.context.conversionMode > 0) {
                        this.parts[index] = current.convert();
                    }
                    else {
                        this.parts[index] = current;
                    }
                }
                else {
                    this.parts[index] = (FormatPart)list.get(index);
                    // A nested part of type 3, the code this class reports, can make the pattern
                    // ready through its own isReady.
                    if (!this.patternReady && this.parts[index].getType() == 3) {
                        this.patternReady = ((DateFormatPart)this.parts[index]).isReady();
                    }
                }
            }
        }
        // For example a limit of 50 puts cutoff 50 below DateTimeValue.MAX, so adding the limit in
        // format cannot pass MAX.
        if (this.fractionLimit > 0) {
            this.cutoff = DateTimeValue.MAX.plus(-this.fractionLimit);
        }
    }
    
    /**
     * Turns the buffered text into a StringFormat literal entry and empties sb for the next token.
     */
    public final void addLiteral(final ArrayList list, final StringBuilder sb) {
        list.add(new StringFormat(this.context, ByteUtil2.asString(sb)));
        sb.setLength(0);
        list.size();
    }
    
    /**
     * Closes whatever sb holds before adding the converter: pending text becomes a String entry, a
     * pending literal a StringFormat, and any other leftover text the converter's unquoted prefix.
     * Each path leaves sb empty, so callers then reset both flags.
     */
    public final void addElement(final ArrayList list, final StringBuilder sb, final boolean pendingText, final boolean pendingLiteral, final PatternConverter patternConverter) {
        if (pendingText) {
            list.add(ByteUtil2.asString(sb));
            list.size();
            sb.setLength(0);
        }
        else if (pendingLiteral) {
            this.addLiteral(list, sb);
        }
        else if (sb.length() > 0) {
            patternConverter.prefix = this.unquote(sb);
        }
        list.add(patternConverter);
        list.size();
    }
    
    @Override
    public FormulaResult format(final LogEvent logEvent, final DateTimeValue dateTimeValue, final double serial, final boolean adjust) {
        DateTimeValue value = dateTimeValue;
        double serialValue = serial;
        // The offset applies only when requested, non-zero and the pattern is ready; a value above
        // cutoff would pass MAX once shifted, so it goes to formatOutOfRange. Otherwise the value
        // is shifted and its serial number recomputed for the settings' date system.
        if (adjust && this.fractionLimit != 0 && this.patternReady) {
            if (dateTimeValue.compare(this.cutoff) > 0) {
                return this.formatOutOfRange(logEvent, dateTimeValue);
            }
            value = dateTimeValue.plus(this.fractionLimit);
            serialValue = DateSerialConverter.toSerial(value, this.context.settings.dateSystem);
        }
        // The base class formats first with adjust false; a result whose type is not 7 is returned
        // as is, and a type-7 result has its text rebuilt from the parts.
        final FormulaResult result = super.format(logEvent, value, serialValue, false);
        if (result.type != 7) {
            return result;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.parts.length; ++i) {
            // Non-literal parts format the already shifted value with adjust false so the offset
            // is not added a second time; an empty result adds nothing.
            if (this.parts[i].getType() != 1) {
                final FormulaResult partResult = ((DateFormatPart)this.parts[i]).format(logEvent, value, serialValue, false);
                if (!partResult.isEmpty()) {
                    sb.append(partResult.text);
                }
            }
            else {
                // Literals format as text with code 14 and 0.0; mergeResult receives the current
                // length of sb, the position where this literal's text will start.
                final FormulaResult literalResult = ((StringFormat)this.parts[i]).formatText(logEvent, 14, 0.0, false);
                this.mergeResult(result, literalResult, sb.length());
                if (!literalResult.isEmpty()) {
                    sb.append(literalResult.text);
                }
            }
        }
        // The joined text of all parts is stored in the result under code 3.
        result.set(3, ByteUtil2.asString(sb));
        return result;
    }
    
    @Override
    public boolean hasBracketTokens() {
        return this.hasBrackets;
    }
    
    @Override
    public int getType() {
        return 3;
    }
    
    @Override
    public boolean isReady() {
        return this.patternReady;
    }
    
    /**
     * Strips double quotes but keeps the text between them, and removes each backslash outside
     * quotes so the character after it stays as written; for "ab"c the result is abc, for \"x it
     * is "x. Backslashes inside quotes are kept, and an unclosed quote only loses the quote.
     * Empties sb and returns the text.
     */
    public final String unquote(final StringBuilder sb) {
        for (int i = 0; i < sb.length(); ++i) {
            final char char1 = sb.charAt(i);
            if (char1 == '\"') {
                sb.delete(i, i + 1);
                while (i < sb.length()) {
                    if (sb.charAt(i) == '\"') {
                        sb.delete(i, i + 1);
                        // Steps back one so the outer ++i lands on the character after the closing
                        // quote.
                        --i;
                        break;
                    }
                    ++i;
                }
            }
            else if (char1 == '\\') {
                // The escaped character moves into position i and the outer ++i steps over it, so
                // it is never read as a quote or a backslash.
                sb.delete(i, i + 1);
            }
        }
        final String text = ByteUtil2.asString(sb);
        sb.setLength(0);
        return text;
    }
    
    /**
     * Builds from ready-made parts: no bracket tokens, ready at once, and fractionLimit left at 0,
     * so format never adds the offset and cutoff stays null.
     */
    public TimePatternParser(final ConverterContext converterContext, final FormatPart[] parts, final int flags) {
        super(converterContext);
        this.flags = flags;
        this.parts = parts;
        this.hasBrackets = false;
        this.patternReady = true;
    }
}
