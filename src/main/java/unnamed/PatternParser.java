/*
 * Turns a format pattern with up to four ';'-separated sections into a tree of FormatPart objects.
 * parse walks the pattern one character at a time and copies a rewritten form of each section into
 * a buffer. While it does so, the instance fields record what the section turned out to be: its
 * kind in state, whether it still qualifies as simple, where its '.' sits, whether a digit was
 * marked, and any text around a ByteUtil2.startsWithGeneral token. At each ';' and at the end of
 * the pattern, createNode reads those fields to choose the concrete formatter, and the fields are
 * then reset for the next section. Several sections are joined with their bracket conditions into
 * a PiecewiseFunction, while a lone section is returned as it is.
 */
package unnamed;

public class PatternParser
{
    /**
     * Supplies the settings, locale symbols, optional pattern cache and default format, and is
     * shared with every ConverterContext that newState creates.
     */
    public ParseContext2 context;
    // Kind of the section detected so far; 7 until a token decides it
    public int state = 7;
    /**
     * Stays true while the section can use the simpler formatter that createNode offers for its
     * kind. Constructs such as '%', '*', '_', a second '.', zeros after a '.' that follows
     * 's'/'S', or a five-letter run of 'M'/'m' clear it.
     */
    public boolean simple = true;
    /**
     * Set once a startsWithGeneral token is seen in the current section. While it is set,
     * createNode builds a CompositeFormat from leadingText and trailingText and does not dispatch
     * on state.
     */
    public boolean literalPending =  false;
    public short flags;
    /**
     * Marks that the section holds a digit after '/' moved it to state 4: a '0', '#' or '?', or
     * any of '1' to '9'. In state 4, createNode then returns ScientificFormat.
     */
    public boolean hasDigit = false;

    /**
     * Index in the section buffer where the first '.' was appended, or -1 when there is none yet.
     * A later '.' clears simple and leaves this index unchanged.
     */
    public int decimalIndex = -1;

    /**
     * Formatter built from the buffer text that came before the startsWithGeneral token; it stays
     * null when the token opened the section.
     */
    public Formatter2 leadingText;
    /**
     * Formatter built once, by createNode, from the text that follows the token while
     * literalPending is set.
     */
    public Formatter2 trailingText;

    /**
     * Keeps the shared context and copies its flags; nothing else is derived here.
     */
    public PatternParser(ParseContext2 context)
    {
        this.context = context;
        this.flags = context.flags;
    }

    /**
     * Returns the formatter for the whole pattern. Whenever a cache exists, each section is first
     * looked up by its raw source text. When cached is true, new section formatters are stored
     * under that text, and a combined PiecewiseFunction is stored under the full pattern.
     */
    public FormatPart parse(String pteString, boolean cached){
        FormatPart[] parts;
        ScaleOption[] options;
        char[] chars;
        char decimalChar;
        char separatorChar;
        FormatPart formatter = null;
        String mPattern;
        StringBuilder pBuffer;
        // rt is the per-section ConverterContext: bracket handling works through it, and
        // createNode later reads its localeId, variant and color.
        ConverterContext rt = newState();
        // A one-character pattern skips scanning and the cache. '0' or '#' gives DigitFormat, '@'
        // gives StringFormat, and one of the listed date letters gives DateFieldFormat; any other
        // single character goes through the full scan.
        if (pteString.length() == 1) {
            char ch = pteString.charAt(0);
            if (ch == '0' || ch == '#') {
                return new DigitFormat(rt, pteString);
            }
            if (ch == '@') {
                return new StringFormat(rt, pteString);
            }
            switch (ch) {
                case 'M':
                case 'h':
                case 'D':
                case 'm':
                case 's':
                case 'S':
                case 'd':
                case 'y':
                case 'Y':
                case 'H': {
                    return new DateFieldFormat(rt, pteString);
                }
                default: {
                    break;
                }
            }
        }
        // The decimal and grouping characters come either from the locale symbols or from explicit
        // settings. Here they only decide whether quoted or escaped text holding one of them
        // clears simple; the grouping character counts only when locale grouping is on.
        if (this.context.settings.useLocaleDecimal) {
            decimalChar = this.context.locale.symbols.decimalSeparator.charAt(0);
        }
        else {
            decimalChar = this.context.settings.decimalSeparator;
        }
        if (this.context.settings.useLocaleGrouping) {
            separatorChar = this.context.locale.symbols.groupingSeparator.charAt(0);
        }
        else {
            separatorChar = this.context.settings.groupingSeparator;
        }
        chars = pteString.toCharArray();
        // Up to four sections are kept. options[i] holds the bracket condition parsed inside
        // section i, or null when that section had none.
        parts = new FormatPart[4];
        options = new ScaleOption[4];
        // Holds the rewritten text of the current section only; each ';' empties it.
        pBuffer = new StringBuilder(chars.length);
        int endIndex = 0;
        // Marks where the current section begins in chars, so its raw text can serve as the cache
        // key.
        int startIndex = 0;
        int sectionCount = 0;
        scan:
        while (endIndex < chars.length) {
            // "advance" only moves on, "plain" appends the current char, "digit" also marks a digit
            advance: {
                plain: {
                    digit: {
                        switch (chars[endIndex]) {
                            // A doubled quote is an empty literal: both characters are skipped and
                            // nothing is appended. Otherwise the opening quote and everything up
                            // to and including the closing quote are copied. An unterminated quote
                            // copies to the end of the pattern and ends the scan.
                            case '\"': {
                                ++endIndex;
                                if (endIndex < chars.length && chars[endIndex] == '\"') {
                                    break advance;
                                }
                                pBuffer.append('\"');
                                for (; endIndex < chars.length; ++endIndex) {
                                    pBuffer.append(chars[endIndex]);
                                    if (chars[endIndex] == '\"') {
                                        break advance;
                                    }
                                    if (this.simple && (chars[endIndex] == decimalChar || (this.context.settings.useLocaleGrouping && chars[endIndex] == separatorChar))) {
                                        this.simple = false;
                                    }
                                }
                                continue scan;
                            }
                            // A placeholder in a section already in state 2 is a second number
                            // run, which clears simple; in state 4 it counts as a digit; in any
                            // other decided state it is plain text. Only an undecided section
                            // switches to state 2 here, and only while simple holds is the whole
                            // run of '0', '#', '.' and ',' read in one pass.
                            case '0':
                            case '#': {
                                if (this.state == 2) {
                                    this.simple = false;
                                    break;
                                }
                                if (this.state == 4) {
                                    break digit;
                                }
                                if (this.state != 7) {
                                    break;
                                }
                                this.state = 2;
                                if (!this.simple) {
                                    break;
                                }
                                // Lets a bare run such as '#.##' that fills the whole section keep
                                // simple even though its placeholders are optional.
                                final boolean atStart = endIndex == 0;
                                boolean markerSeen;
                                boolean optionalFraction;
                                boolean optionalInteger;
                                // In the integer part, markerSeen records a '0' already passed, so
                                // a later '#' clears simple ('0#'). After the '.', it records a
                                // '#' already passed, so a later '0' clears simple ('0.#0').
                                // optionalInteger and optionalFraction stay true while their part
                                // holds no '0'.
                                if (chars[endIndex] == '0') {
                                    if (this.decimalIndex <= -1) {
                                        markerSeen = true;
                                        optionalFraction = true;
                                        optionalInteger = false;
                                    }
                                    else {
                                        optionalFraction = false;
                                        markerSeen = false;
                                        optionalInteger = true;
                                    }
                                }
                                else {
                                    if (this.decimalIndex > -1) {
                                        markerSeen = true;
                                        optionalFraction = true;
                                    }
                                    else {
                                        optionalFraction = true;
                                        markerSeen = false;
                                    }
                                    optionalInteger = true;
                                }
                                pBuffer.append(chars[endIndex]);
                                ++endIndex;
                                // Consumes '#', '.', '0' and ',' and stops at the first other
                                // character, which is left for the next pass of scan; commas are
                                // copied with no other effect.
                                for (; endIndex < chars.length; ++endIndex) {
                                    char next = chars[endIndex];
                                    if (next == '#') {
                                        if (this.decimalIndex > -1) {
                                            markerSeen = true;
                                        }
                                        else if (markerSeen) {
                                            this.simple = false;
                                        }
                                    }
                                    else if (next == '.') {
                                        if (this.decimalIndex > -1) {
                                            this.simple = false;
                                        }
                                        else {
                                            // The first '.' records its buffer position and
                                            // restarts markerSeen for the fraction part.
                                            this.decimalIndex = pBuffer.length();
                                            markerSeen = false;
                                        }
                                    }
                                    else if (next == '0') {
                                        if (this.decimalIndex > -1) {
                                            if (markerSeen) {
                                                this.simple = false;
                                            }
                                            optionalFraction = false;
                                        }
                                        else {
                                            markerSeen = true;
                                            optionalInteger = false;
                                        }
                                    }
                                    else if (next != ',') {
                                        break;
                                    }
                                    pBuffer.append(next);
                                }
                                // '0.00' ends with both optional flags false and stays simple.
                                // '#.00' stays simple only if the run fills the whole section,
                                // because its integer part is optional. '0.0' followed by text
                                // stays simple, while '0.#' followed by text loses simple.
                                if (this.simple && (optionalInteger || (this.decimalIndex > -1 && optionalFraction))
                                        && (!atStart || endIndex < chars.length)) {
                                    this.simple = false;
                                }
                                continue scan;
                            }
                            // Copied as text by the plain path, but rules out the simple path.
                            case '%': {
                                this.simple = false;
                                break;
                            }
                            // Copies itself and the next character as a pair and clears simple; a
                            // '*' at the very end is dropped.
                            case '*': {
                                if (++endIndex < chars.length) {
                                    this.simple = false;
                                    pBuffer.append('*');
                                    pBuffer.append(chars[endIndex]);
                                    ++endIndex;
                                }
                                continue scan;
                            }
                            // The first '.' outside a digit run records its buffer position before
                            // the plain path copies it. '.00' therefore enters the digit run with
                            // decimalIndex 0 and optionalInteger true, which clears simple.
                            case '.': {
                                if (this.decimalIndex > -1) {
                                    this.simple = false;
                                    break;
                                }
                                this.decimalIndex = pBuffer.length();
                                break;
                            }
                            // After a digit run, '/' moves the section to state 4, and the plain
                            // path copies the slash.
                            case '/': {
                                if (this.state == 2) {
                                    this.state = 4;
                                    break;
                                }
                                // The Chinese am/pm pair (Config2.amMarker '/' Config2.pmMarker)
                                // makes the section a date.
                                if (endIndex > 1 && endIndex + 2 < chars.length
                                        && chars[endIndex - 2] == Config2.amMarker[0] && chars[endIndex - 1] == Config2.amMarker[1]
                                        && chars[endIndex + 1] == Config2.pmMarker[0] && chars[endIndex + 2] == Config2.pmMarker[1]) {
                                    this.state = 3;
                                    this.simple = false;
                                }
                                break;
                            }
                            // Closes a section. The raw source slice, not the rewritten buffer, is
                            // the cache key, so a section seen before reuses its cached formatter
                            // and the buffer built for it is discarded. createNode must run before
                            // the resets below, because it reads state, simple, decimalIndex,
                            // hasDigit and the literal fields.
                            case ';': {
                                mPattern = new String(chars, startIndex, endIndex - startIndex);
                                rt.pattern = mPattern;
                                // The lookup runs whenever a cache exists, even when cached is
                                // false; only storing depends on cached.
                                if (this.context.cache == null || (formatter = (FormatPart) this.context.cache.get(mPattern)) == null) {
                                    formatter = null;
                                }
                                if (formatter == null) {
                                    Formatter2 node = this.createNode(ByteUtil2.asString(pBuffer), rt);
                                    if (cached) {
                                        this.context.cache.put(rt.pattern, node);
                                    }
                                    formatter = node;
                                }
                                pBuffer.setLength(0);
                                // Each scan field goes back to its starting value so the next
                                // section is judged on its own, and the section gets a fresh
                                // ConverterContext.
                                rt = this.newState();
                                this.state = 7;
                                this.simple = true;
                                this.literalPending = false;
                                this.hasDigit = false;
                                this.decimalIndex = -1;
                                this.leadingText = null;
                                this.trailingText = null;
                                parts[sectionCount] = formatter;
                                sectionCount++;
                                // At most four sections are read
                                if (sectionCount >= 4) {
                                    // Moving endIndex to the end stops the scan. Any text after
                                    // the fourth ';' is ignored, and no trailing section is added
                                    // after the loop.
                                    endIndex = chars.length;
                                    continue scan;
                                }
                                // The next section starts just past the ';'.
                                startIndex = endIndex + 1;
                                endIndex = startIndex;
                                continue scan;
                            }
                            // In state 4, '?' counts as a digit; in an undecided section it starts
                            // a number section but clears simple; elsewhere it is plain text.
                            case '?': {
                                if (this.state == 4) {
                                    break digit;
                                }
                                if (this.state == 7) {
                                    this.state = 2;
                                    this.simple = false;
                                }
                                break;
                            }
                            // State 1 is not one of the states createNode tests, so such a section
                            // becomes a StringFormat.
                            case '@': {
                                this.state = 1;
                                break;
                            }
                            // The 'A' or 'a' is always copied, and what follows decides whether
                            // the section is a date. After a '/', one matching letter switches to
                            // state 3 and is copied; otherwise only 'a/' is copied. After 'M' or
                            // 'm', the four-character tail is copied only when it fully matches;
                            // otherwise the 'M' is left for the next pass.
                            case 'A':
                            case 'a': {
                                pBuffer.append(chars[endIndex]);
                                ++endIndex;
                                if (endIndex < chars.length) {
                                    char next = chars[endIndex];
                                    if (next == '/') {
                                        pBuffer.append('/');
                                        ++endIndex;
                                        // OR-ing a character with ' ' folds an ASCII capital
                                        // letter to lower case, so each comparison with a hex
                                        // constant in this method accepts both cases of one
                                        // letter.
                                        if (endIndex < chars.length && (chars[endIndex] | ' ') == 0x70) {
                                            this.state = 3;
                                            this.simple = false;
                                            pBuffer.append(chars[endIndex]);
                                            ++endIndex;
                                        }
                                        continue scan;
                                    }
                                    if (next == 'M' || next == 'm') {
                                        if (endIndex + 3 < chars.length && chars[endIndex + 1] == '/' && (chars[endIndex + 2] | ' ') == 0x70 && (chars[endIndex + 3] | ' ') == 0x6D) {
                                            this.state = 3;
                                            this.simple = false;
                                            pBuffer.append(chars, endIndex, 4);
                                            endIndex += 4;
                                        }
                                        continue scan;
                                    }
                                    // A repeated 'A' or 'a' followed by a third matching letter
                                    // makes the section a date. A run of three leaves three
                                    // letters in the buffer, and any longer run leaves four, with
                                    // the extra letters skipped. Two letters with no third match
                                    // are simply copied.
                                    if (next == 'A' || next == 'a') {
                                        pBuffer.append(chars[endIndex]);
                                        ++endIndex;
                                        if (endIndex < chars.length && (chars[endIndex] | ' ') == 0x61) {
                                            this.state = 3;
                                            this.simple = false;
                                            if (++endIndex < chars.length && (chars[endIndex] | ' ') == 0x61) {
                                                pBuffer.append("aa");
                                                for (++endIndex; endIndex < chars.length && (chars[endIndex] | ' ') == 0x61; ++endIndex) {}
                                                continue scan;
                                            }
                                            pBuffer.append("a");
                                        }
                                    }
                                    continue scan;
                                }
                                continue scan;
                            }
                            // The first letter moves an undecided section to state 3. A run of one
                            // or two matching letters is copied as typed, three become "aaa", and
                            // four or more become "aaaa" with the rest skipped. Three or more also
                            // force state 3 and clear simple.
                            case 'D':
                            case 'd': {
                                ++endIndex;
                                if (this.state == 7) {
                                    this.state = 3;
                                }
                                if (endIndex < chars.length && (chars[endIndex] | ' ') == 0x64) {
                                    if (++endIndex < chars.length && (chars[endIndex] | ' ') == 0x64) {
                                        this.state = 3;
                                        this.simple = false;
                                        if (++endIndex < chars.length && (chars[endIndex] | ' ') == 0x64) {
                                            pBuffer.append("aaaa");
                                            do {
                                                ++endIndex;
                                            } while (endIndex < chars.length && (chars[endIndex] | ' ') == 0x64);
                                            continue scan;
                                        }
                                        pBuffer.append("aaa");
                                        continue scan;
                                    }
                                    pBuffer.append(chars, endIndex - 2, 2);
                                    continue scan;
                                }
                                pBuffer.append(chars[endIndex - 1]);
                                continue scan;
                            }
                            // After a digit run, this letter moves the section to state 5, which
                            // createNode builds into ElapsedFormat. Before any '.' it makes the
                            // section state 3.
                            case 'E':
                            case 'e': {
                                if (this.state == 2) {
                                    this.state = 5;
                                    break;
                                }
                                if (this.decimalIndex < 0) {
                                    this.state = 3;
                                    pBuffer.append(chars[endIndex]);
                                }
                                break;
                            }
                            // When startsWithGeneral matches, the token's seven characters are
                            // skipped and never copied. At the first match in a section, the
                            // buffer so far becomes leadingText, built while literalPending is
                            // still false, and is emptied. state then returns to 7 so the text
                            // after the token is judged afresh. Later matches in the same section
                            // are only skipped.
                            case 'G':
                            case 'g': {
                                if (ByteUtil2.startsWithGeneral(chars, endIndex)) {
                                    if (!this.literalPending) {
                                        if (pBuffer.length() > 0) {
                                            this.leadingText = this.createNode(ByteUtil2.asString(pBuffer), rt);
                                            pBuffer.setLength(0);
                                        }
                                        this.state = 7;
                                        this.literalPending = true;
                                    }
                                    endIndex += 7;
                                    continue scan;
                                }
                                // Otherwise the run of matching letters is counted and
                                // EraPatterns.forLength supplies the replacement for that length,
                                // so a run of two appends forLength(2). Each following letter that
                                // passes the second constant test is copied as 'y', and the
                                // section becomes state 3.
                                int runEnd;
                                for (runEnd = endIndex + 1; runEnd < chars.length && (chars[runEnd] | ' ') == 0x67; runEnd++) {}
                                this.state = 3;
                                pBuffer.append(EraPatterns.forLength(runEnd - endIndex));
                                for (endIndex = runEnd; endIndex < chars.length && (chars[endIndex] | ' ') == 0x65; endIndex++) {
                                    pBuffer.append('y');
                                }
                                continue scan;
                            }
                            // These letters only decide the kind of an undecided section; the
                            // plain path copies them one at a time.
                            case 'H':
                            case 'Y':
                            case 'h':
                            case 'y': {
                                if (this.state == 7) {
                                    this.state = 3;
                                }
                                break;
                            }
                            // Moves an undecided section to state 3. While simple holds, the whole
                            // run of matching letters is copied at once and a run of exactly five
                            // clears simple. Once simple is false, each letter is copied on its
                            // own pass.
                            case 'M':
                            case 'm': {
                                if (this.state == 7) {
                                    this.state = 3;
                                }
                                pBuffer.append(chars[endIndex]);
                                ++endIndex;
                                if (this.simple) {
                                    int len1 = 1;
                                    while (endIndex < chars.length && (chars[endIndex] | ' ') == 0x6D) {
                                        pBuffer.append(chars[endIndex]);
                                        ++endIndex;
                                        ++len1;
                                    }
                                    if (len1 == 5) {
                                        this.simple = false;
                                    }
                                }
                                continue scan;
                            }
                            // Copies a run of 's', 'S' and spaces. A '.' right after the run is
                            // copied, and any zeros directly after it are copied too and clear
                            // simple, so 'ss.00' is kept whole but ruled out of the simple path.
                            // Scanning resumes at the first other character.
                            case 'S':
                            case 's': {
                                if (this.state == 7) {
                                    this.state = 3;
                                }
                                char ch2 = chars[endIndex];
                                while (true) {
                                    pBuffer.append(ch2);
                                    ++endIndex;
                                    if (endIndex >= chars.length) {
                                        continue scan;
                                    }
                                    char next = chars[endIndex];
                                    if (next == '.') {
                                        pBuffer.append(chars[endIndex]);
                                        ++endIndex;
                                        while (endIndex < chars.length && chars[endIndex] == '0') {
                                            this.simple = false;
                                            ++endIndex;
                                            pBuffer.append('0');
                                        }
                                        continue scan;
                                    }
                                    if (next != ' ' && next != 'S' && next != 's') {
                                        continue scan;
                                    }
                                    ch2 = chars[endIndex];
                                }
                            }
                            // A bracket starting with 'H', 'M' or 'm' is first offered to
                            // rt.matchesToken, which on success skips eight characters without
                            // copying them. Otherwise '[' and that letter are copied, the section
                            // becomes a non-simple state 3, and later passes read the rest of the
                            // bracket. 'S', 'h' and 's' take the same copy path without the token
                            // check. A '[' at the very end is dropped.
                            case '[': {
                                ++endIndex;
                                if (endIndex < chars.length) {
                                    char next = chars[endIndex];
                                    if (next == 'H' || next == 'M' || next == 'm') {
                                        if (rt.matchesToken(chars, endIndex, chars.length)) {
                                            endIndex += 8;
                                            continue scan;
                                        }
                                        this.state = 3;
                                        this.simple = false;
                                        pBuffer.append('[');
                                        pBuffer.append(chars[endIndex]);
                                        ++endIndex;
                                        continue scan;
                                    }
                                    if (next == 'S' || next == 'h' || next == 's') {
                                        this.state = 3;
                                        this.simple = false;
                                        pBuffer.append('[');
                                        pBuffer.append(chars[endIndex]);
                                        ++endIndex;
                                        continue scan;
                                    }
                                    // Condition such as [<=100]
                                    int operator;
                                    // Operator codes: '=' gives 1, '>' gives 2, '>=' gives 3, '<'
                                    // gives 4, '<=' gives 5 and '<>' gives 8. A '<' or '>' that
                                    // ends the pattern gives 6.
                                    switch (next) {
                                        case '<': {
                                            ++endIndex;
                                            if (endIndex < chars.length) {
                                                if (chars[endIndex] == '=') {
                                                    ++endIndex;
                                                    operator = 5;
                                                }
                                                else if (chars[endIndex] == '>') {
                                                    ++endIndex;
                                                    operator = 8;
                                                }
                                                else {
                                                    operator = 4;
                                                }
                                            }
                                            else {
                                                operator = 6;
                                            }
                                            break;
                                        }
                                        case '=': {
                                            ++endIndex;
                                            operator = 1;
                                            break;
                                        }
                                        case '>': {
                                            ++endIndex;
                                            if (endIndex < chars.length) {
                                                if (chars[endIndex] == '=') {
                                                    ++endIndex;
                                                    operator = 3;
                                                }
                                                else {
                                                    operator = 2;
                                                }
                                            }
                                            else {
                                                operator = 6;
                                            }
                                            break;
                                        }
                                        default: {
                                            // Any other bracket content goes to rt.parseBracket
                                            // along with the buffer, and the returned index is
                                            // where scanning resumes. If rt.localeId then holds
                                            // either of the two tested values, the section is
                                            // marked state 3.
                                            endIndex = rt.parseBracket(chars, endIndex, chars.length, pBuffer, false);
                                            if (rt.localeId == -3072 || rt.localeId == -2048) {
                                                this.state = 3;
                                            }
                                            continue scan;
                                        }
                                    }
                                    // The value runs from after the operator to the next ']'. For
                                    // '[<=100]' it is '100', parsed as 100.0 after trimming.
                                    // Without a closing ']' the value stays 0 and scanning resumes
                                    // at the end of the pattern. A second condition in the same
                                    // section replaces the first one in options.
                                    int closeIndex = endIndex;
                                    while (closeIndex < chars.length && chars[closeIndex] != ']') {
                                        closeIndex++;
                                    }
                                    double value = 0.0;
                                    if (closeIndex < chars.length) {
                                        try {
                                            value = NumberParser.parse(new String(chars, endIndex, closeIndex - endIndex).trim());
                                        } catch (Exception e) {
                                            // an unreadable value counts as 0
                                        }
                                        closeIndex++;
                                    }
                                    options[sectionCount] = new ScaleOption(operator, value);
                                    endIndex = closeIndex;
                                }
                                continue scan;
                            }
                            // A backslash and the character it escapes are copied as a pair, so
                            // the escaped character never reaches the switch. Escaping the decimal
                            // or grouping character clears simple, as it does inside quotes. A
                            // trailing backslash is copied alone.
                            case '\\': {
                                pBuffer.append('\\');
                                if (++endIndex < chars.length) {
                                    if (this.simple && (chars[endIndex] == decimalChar || (this.context.settings.useLocaleGrouping && chars[endIndex] == separatorChar))) {
                                        this.simple = false;
                                    }
                                    pBuffer.append(chars[endIndex]);
                                    ++endIndex;
                                }
                                continue scan;
                            }
                            // Copies '_' and the character after it as a pair and clears simple; a
                            // trailing '_' is dropped.
                            case '_': {
                                if (++endIndex < chars.length) {
                                    this.simple = false;
                                    pBuffer.append('_');
                                    pBuffer.append(chars[endIndex]);
                                    ++endIndex;
                                }
                                continue scan;
                            }
                            default: {
                                // Digits '1' to '9' count toward hasDigit only in state 4. Every
                                // character that reaches this default is copied unchanged by the
                                // plain path.
                                if (!this.hasDigit && this.state == 4 && chars[endIndex] >= '0' && chars[endIndex] <= '9') {
                                    this.hasDigit = true;
                                }
                                break;
                            }
                        }
                        break plain;
                    }
                    this.hasDigit = true;
                }
                pBuffer.append(chars[endIndex]);
            }
            ++endIndex;
        }
        // The text after the last ';', or the whole pattern when there is no ';', becomes the
        // final section and goes through the same cache-or-build path. This step is skipped when
        // four sections were already read.
        if (sectionCount < 4) {
            if (sectionCount == 0) {
                mPattern = pteString;
            }
            else {
                mPattern = new String(chars, startIndex, endIndex - startIndex);
            }
            rt.pattern = mPattern;
            if (this.context.cache == null || (formatter = (FormatPart) this.context.cache.get(mPattern)) == null) {
                formatter = null;
            }
            if (formatter == null) {
                formatter = this.createNode(ByteUtil2.asString(pBuffer), rt);
                if (cached) {
                    this.context.cache.put(rt.pattern, formatter);
                }
            }
            parts[sectionCount] = formatter;
            ++sectionCount;
        }
        // With more than one section, each kept section is paired with a ScaleOption, and
        // unconditioned sections receive default ones. At most one section is set apart as
        // formatter3, which is passed to PiecewiseFunction as its last argument.
        if (sectionCount > 1) {
            int missingCount = 0;
            int missingIndex = -1;
            // Counts the sections without a bracket condition; missingIndex ends as the last of
            // them.
            for (int n = 0; n < sectionCount; n++) {
                if (options[n] == null) {
                    ++missingCount;
                    missingIndex = n;
                }
            }
            FormatPart[] array;
            ScaleOption[] array2;
            FormatPart formatter3;
            // When every section has a condition, the arrays are trimmed to the section count and
            // there is no formatter3.
            if (missingCount == 0) {
                if (sectionCount < 4) {
                    array = new FormatPart[sectionCount];
                    array2 = new ScaleOption[sectionCount];
                    System.arraycopy(parts, 0, array, 0, sectionCount);
                    System.arraycopy(options, 0, array2, 0, sectionCount);
                }
                else {
                    array = parts;
                    array2 = options;
                }
                formatter3 = null;
            }
            else if (missingCount == 1) {
                formatter3 = parts[missingIndex];
                final int size = sectionCount - 1;
                array = new FormatPart[size];
                array2 = new ScaleOption[size];
                if (missingIndex > 0) {
                    System.arraycopy(parts, 0, array, 0, missingIndex);
                    System.arraycopy(options, 0, array2, 0, missingIndex);
                }
                if (missingIndex < size) {
                    final int rest = sectionCount - missingIndex - 1;
                    System.arraycopy(parts, missingIndex + 1, array, missingIndex, rest);
                    System.arraycopy(options, missingIndex + 1, array2, missingIndex, rest);
                }
            }
            else if (sectionCount == 2) {
                if (parts[1].getType() != 1 || ((StringFormat) parts[1]).hasContent()) {
                    array = new FormatPart[]{parts[0], parts[1]};
                    array2 = new ScaleOption[]{new ScaleOption(3, 0.0), new ScaleOption(4, 0.0)};
                    formatter3 = null;
                }
                else {
                    formatter3 = parts[1];
                    array = new FormatPart[]{parts[0]};
                    array2 = new ScaleOption[]{new ScaleOption(6, 1.0)};
                }
            }
            else if (sectionCount == 3) {
                // With three sections and at least two unconditioned, an empty type-1 third
                // section becomes formatter3. If the first has a condition, the second gets (6,
                // 0.0) when that value is 0 and (6, 2.0) otherwise. If only the second has one,
                // the first gets (3, 0.0). With no conditions the pair is (3, 0.0), (6, 0.0).
                if (parts[2].getType() == 1 && !((StringFormat) parts[2]).hasContent()) {
                    formatter3 = parts[2];
                    array = new FormatPart[]{parts[0], parts[1]};
                    if (missingCount < sectionCount) {
                        array2 = new ScaleOption[2];
                        if (options[0] != null) {
                            array2[0] = options[0];
                            array2[1] = new ScaleOption(6, options[0].value == 0.0 ? 0.0 : 2.0);
                        }
                        else {
                            array2[0] = new ScaleOption(3, 0.0);
                            if (options[1] != null) {
                                array2[1] = options[1];
                            }
                            else {
                                array2[1] = new ScaleOption(6, 0.0);
                            }
                        }
                    }
                    else {
                        array2 = new ScaleOption[]{new ScaleOption(3, 0.0), new ScaleOption(6, 0.0)};
                    }
                }
                else {
                    // Otherwise all three sections stay. If only the first or only the second
                    // carries a condition, the other gets a default, and the third gets (6, 0.0)
                    // or (6, 2.0) depending on whether that value is 0. For example, '[>5]0;0;0'
                    // gives (2, 5.0), (4, 0.0), (6, 2.0). Every other mix uses (2, 0.0), (4, 0.0),
                    // (6, 0.0).
                    array = new FormatPart[]{parts[0], parts[1], parts[2]};
                    if (missingCount < sectionCount && options[2] == null) {
                        array2 = new ScaleOption[3];
                        if (options[0] != null) {
                            array2[0] = options[0];
                            array2[1] = new ScaleOption(4, 0.0);
                            array2[2] = new ScaleOption(6, options[0].value == 0.0 ? 0.0 : 2.0);
                        }
                        else {
                            array2[0] = new ScaleOption(2, 0.0);
                            array2[1] = options[1];
                            array2[2] = new ScaleOption(6, options[1].value == 0.0 ? 0.0 : 2.0);
                        }
                    }
                    else {
                        array2 = new ScaleOption[]{new ScaleOption(2, 0.0), new ScaleOption(4, 0.0), new ScaleOption(6, 0.0)};
                    }
                    formatter3 = null;
                }
            }
            else if (sectionCount == 4) {
                // With four sections and at least two unconditioned, the fourth becomes formatter3
                // and the first three get conditions built only from options[0] and options[1].
                // The last entry is (6, 0.0) only when each given value is 0, and (6, 2.0)
                // otherwise; conditions on the third and fourth sections are not used.
                formatter3 = parts[3];
                array = new FormatPart[]{parts[0], parts[1], parts[2]};
                if (options[0] != null) {
                    array2 = new ScaleOption[3];
                    array2[0] = options[0];
                    if (options[1] != null) {
                        array2[1] = options[1];
                        array2[2] = new ScaleOption(6, options[0].value == 0.0 && options[1].value == 0.0 ? 0.0 : 2.0);
                    }
                    else {
                        array2[1] = new ScaleOption(4, 0.0);
                        array2[2] = new ScaleOption(6, options[0].value == 0.0 ? 0.0 : 2.0);
                    }
                }
                else if (options[1] == null) {
                    array2 = new ScaleOption[]{new ScaleOption(2, 0.0), new ScaleOption(4, 0.0), new ScaleOption(6, 0.0)};
                }
                else {
                    array2 = new ScaleOption[3];
                    array2[0] = new ScaleOption(2, 0.0);
                    array2[1] = options[1];
                    array2[2] = new ScaleOption(6, options[1].value == 0.0 ? 0.0 : 2.0);
                }
            }
            else {
                array2 = options;
                array = parts;
                formatter3 = null;
            }
            // The combined function gets its own context, whose pattern is the full string, and is
            // stored in the cache under that string when cached is true.
            ConverterContext context = this.newState();
            context.pattern = pteString;
            final PiecewiseFunction function = new PiecewiseFunction(context, array, array2, formatter3);
            if (cached) {
                this.context.cache.put(pteString, function);
            }
            formatter = function;
        }
        // A single section returns its own formatter, whether cached or new; several sections
        // return the PiecewiseFunction.
        return formatter;
    }

    /**
     * Chooses the concrete formatter for section text s from the scan fields, so it must run
     * before parse resets them. For either of the two tested locale ids, it returns a
     * NumericFormat whatever the kind, and the adjusted form when variant is positive.
     */
    public final Formatter2 createNode(final String s, final ConverterContext converterContext) {
        final short d = converterContext.localeId;
        if (d == -3072 || d == -2048) {
            final NumericFormat numericFormat = new NumericFormat(converterContext, s, 0);
            if (converterContext.variant > 0) {
                return numericFormat.adjusted();
            }
            return numericFormat;
        }
        else {
            // With a startsWithGeneral token pending, the first call that sees non-empty text
            // clears literalPending before recursing. The recursive call therefore builds
            // trailingText through the normal dispatch and does not re-enter this branch.
            if (this.literalPending) {
                if (s.length() > 0) {
                    this.literalPending = false;
                    this.trailingText = this.createNode(s, converterContext);
                }
                else if (this.leadingText == null) {
                    boolean b = false;
                    if (converterContext.variant == 0) {
                        if (converterContext.color != null && new Color2().equals(converterContext.color)) {
                            b = true;
                        }
                    }
                    if (b) {
                        return this.context.defaultFormat();
                    }
                }
                // Either side of the composite may be null when no text stood on that side of the
                // token.
                return new CompositeFormat(converterContext, this.leadingText, this.trailingText);
            }
            // A '.' in a section that no token decided makes it a number section.
            if (this.decimalIndex > -1 && this.state == 7) {
                this.state = 2;
            }
            // State 2 leads to DigitFormat or FixedFormat, state 3 to a date formatter, state 4 to
            // ScientificFormat, DigitFormat or FixedFormat, and state 5 to ElapsedFormat. Any
            // other state, including 1 and 7, gives StringFormat.
            final int state = this.state;
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        if (state != 5) {
                            return new StringFormat(converterContext, s);
                        }
                        return new ElapsedFormat(converterContext, s);
                    }
                    else {
                        if (this.hasDigit) {
                            return new ScientificFormat(converterContext, s);
                        }
                        if (this.simple) {
                            return new DigitFormat(converterContext, s);
                        }
                        return new FixedFormat(converterContext, s);
                    }
                }
                else {
                    // A non-simple date goes to TimePatternParser and a one-letter date to
                    // DateFieldFormat. Any other simple date goes to NumericFormat after each 'h'
                    // becomes 'H'; a new string is made only when Formatter2.replace returns true.
                    if (!this.simple) {
                        return new TimePatternParser(converterContext, s);
                    }
                    if (s.length() == 1) {
                        return new DateFieldFormat(converterContext, s);
                    }
                    final char[] charArray = s.toCharArray();
                    String s2 = s;
                    if (Formatter2.replace(charArray, 0, charArray.length, 'h', 'H')) {
                        s2 = new String(charArray);
                    }
                    final NumericFormat numericFormat2 = new NumericFormat(converterContext, s2, 0);
                    if (converterContext.variant > 0) {
                        return numericFormat2.adjusted();
                    }
                    return numericFormat2;
                }
            }
            else {
                // A simple number section keeps simple only when its '.' is neither first nor last
                // in s and has a '0' or '#' on both sides. '0.00' passes with decimalIndex 1 and
                // gives DigitFormat. '0.' fails because decimalIndex 1 equals s.length() - 1, so
                // it gives FixedFormat.
                if (this.simple && this.decimalIndex > -1) {
                    if (this.decimalIndex != 0 && this.decimalIndex != s.length() - 1) {
                        boolean b2;
                        if (s.charAt(this.decimalIndex - 1) != '0' && s.charAt(this.decimalIndex - 1) != '#') {
                            b2 = false;
                        }
                        else {
                            b2 = true;
                        }
                        if (b2) {
                            boolean b3;
                            if (s.charAt(this.decimalIndex + 1) != '0' && s.charAt(this.decimalIndex + 1) != '#') {
                                b3 = false;
                            }
                            else {
                                b3 = true;
                            }
                            if (!b3) {
                                this.simple = false;
                            }
                        }
                        else {
                            this.simple = false;
                        }
                    }
                    else {
                        this.simple = false;
                    }
                }
                if (this.simple) {
                    return new DigitFormat(converterContext, s);
                }
                return new FixedFormat(converterContext, s);
            }
        }
    }

    /**
     * Gives each section, and the combined function, a fresh ConverterContext that points back to
     * the shared parse context.
     */
    public final ConverterContext newState() {
        final ConverterContext converterContext = new ConverterContext();
        converterContext.context = this.context;
        return converterContext;
    }
}
