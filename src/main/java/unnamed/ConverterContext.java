package unnamed;

/** One section of a format pattern while it is parsed and formatted: its text, colour and options. */
public class ConverterContext {
    /** The parser the section belongs to. */
    public ParseContext2 context;
    public String pattern;
    /** The [Color] of the section, or null. */
    public Color2 color;
    public short localeId;
    public short languageId;
    public int variant;
    /** Digits a general number is shown with; 0 fits them to the available width. */
    public int fixedDigits;
    public int conversionMode;
    /** The numeral system of the section's locale code (its top byte): 0 or 1 Western digits, 2 Arabic-Indic, ... */
    public int digits;
    public final Settings settings = new Settings();

    /** What the section is formatted with. */
    public static class Settings {
        /** 0 for the 1900 date system, 1 for 1904. */
        public int dateSystem;
        public SymbolSet symbols = SymbolSet.INVARIANT;
        /** Significant digits a General number shows when no cell width limits it. */
        public int defaultDigits = 11;
        /** The language dates are shown in. */
        public LocaleInfo localeInfo = LocaleInfo.DEFAULT;
    }

    /** The style a format section gives the text; default when it sets nothing. */
    public final SectionStyle style = new SectionStyle();

    public static class SectionStyle {
        public boolean isDefault = true;
        /** The section's [Color], null when none. */
        public Color2 color;
    }

    /** The colours a section may name in brackets, such as [Red]. */
    public static final String[] COLOR_NAMES = {"Black", "Blue", "Cyan", "Green", "Magenta", "Red", "White", "Yellow"};
    public static final int[] COLOR_VALUES = {0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFFFF, 0xFFFF00};
    /** The first eight colours of the default palette, [Color1] to [Color8]. */
    public static final int[] PALETTE = {0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF};

    /**
     * True when chars at index (after a '[') hold "Magenta]", the colour whose name starts like the
     * month and minute tokens; the section takes that colour.
     */
    public boolean matchesToken(char[] chars, int index, int end) {
        if (index + 8 > end || !new String(chars, index, 8).equalsIgnoreCase("Magenta]")) {
            return false;
        }
        setColor(0xFF00FF);
        return true;
    }

    /**
     * Reads the bracket whose text starts at index (after the '[') up to its ']' and returns the
     * index after it. A colour ([Red], [Color10]) becomes the section's colour; a locale and
     * currency ([$\u20ac-407]) gives the currency text to buffer as a literal, the language id to
     * localeId and the calendar byte to conversionMode; [DBNum1] to [DBNum3] set variant. Other
     * brackets are copied to buffer as they are when copyUnknown is set.
     */
    public int parseBracket(char[] chars, int index, int end, StringBuilder buffer, boolean copyUnknown) {
        int close = index;
        while (close < end && chars[close] != ']') {
            close++;
        }
        String text = new String(chars, index, close - index);
        int next = Math.min(close + 1, end);
        for (int i = 0; i < COLOR_NAMES.length; i++) {
            if (COLOR_NAMES[i].equalsIgnoreCase(text)) {
                setColor(COLOR_VALUES[i]);
                return next;
            }
        }
        if (text.regionMatches(true, 0, "Color", 0, 5)) {
            try {
                int n = Integer.parseInt(text.substring(5));
                if (n >= 1 && n <= 8) {
                    setColor(PALETTE[n - 1]);
                }
                return next;
            } catch (NumberFormatException e) {
                // not a palette colour: handled below
            }
        }
        if (text.startsWith("$")) {
            int dash = text.indexOf('-');
            String symbol = dash < 0 ? text.substring(1) : text.substring(1, dash);
            if (symbol.length() > 0) {
                buffer.append('"').append(symbol).append('"');
            }
            if (dash >= 0 && dash + 1 < text.length()) {
                try {
                    long lcid = Long.parseLong(text.substring(dash + 1), 16);
                    localeId = (short) lcid;
                    conversionMode = (int) (lcid >> 16 & 0xFF);
                    digits = (int) (lcid >> 24 & 0xFF);
                } catch (NumberFormatException e) {
                    // a code that is not hexadecimal keeps the section's locale
                }
            }
            return next;
        }
        if (text.regionMatches(true, 0, "DBNum", 0, 5) && text.length() == 6) {
            variant = text.charAt(5) - '0';
            return next;
        }
        if (copyUnknown) {
            buffer.append('[').append(text).append(']');
        }
        return next;
    }

    /** Like parseBracket, with index at the '[' itself. */
    public int readBracket(char[] chars, int index, int end, StringBuilder buffer, boolean copyUnknown) {
        return parseBracket(chars, index + 1, end, buffer, copyUnknown);
    }

    /** Writes digits in the section's numeral system. */
    public DigitFormatter digitFormatter() {
        return new DigitFormatter(this);
    }

    private void setColor(int rgb) {
        Color2 value = Color2.of(0xFF000000 | rgb);
        color = value;
        style.color = value;
        style.isDefault = false;
    }
}
