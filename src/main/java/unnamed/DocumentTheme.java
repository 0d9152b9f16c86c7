/*
 * Models a theme's font scheme as two sets of typeface names, each holding one name per script:
 * Latin, East Asian and complex script.
 */
package unnamed;

/** A document theme: the fonts its font scheme names for headings (scheme) and body text (minorFonts). */
public class DocumentTheme {
    public FontScheme fontScheme;

    public static class FontScheme {
        /**
         * Both sets are created up front, so callers reach their name fields without a null check
         * on the set; the names themselves start as null.
         */
        public Fonts scheme = new Fonts();
        public Fonts minorFonts = new Fonts();
    }

    /** Typeface names by script. */
    public static class Fonts {
        public String latin;
        public String eastAsian;
        public String complexScript;
    }
}
