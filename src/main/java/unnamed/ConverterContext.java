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
    public final Settings settings = new Settings();

    /** What the section is formatted with. */
    public static class Settings {
        /** 0 for the 1900 date system, 1 for 1904. */
        public int dateSystem;
        public SymbolSet symbols = SymbolSet.INVARIANT;
    }

    /** The style a format section gives the text; default when it sets nothing. */
    public final SectionStyle style = new SectionStyle();

    public static class SectionStyle {
        public boolean isDefault = true;
        /** The section's [Color], null when none. */
        public Color2 color;
    }
}
