/*
 * Holds a theme's twelve colour slots, looked up by index, and its major and minor typefaces.
 */
package unnamed;

/** A theme: its 12 colour entries (dk1, lt1, dk2, lt2, accent1-6, hlink, folHlink). */
public class ThemeProvider {
    /** Set while a file is being read into the workbook. */
    public boolean loading;
    public final ThemeColorEntry[] colors = new ThemeColorEntry[12];

    /** The colour of a theme entry (0 dk1, 1 lt1, ... 11 folHlink). */
    public Color2 resolve(int index) {
        // Slots are null until filled; an empty slot gives null, and an index outside 0 to 11
        // throws ArrayIndexOutOfBoundsException.
        ThemeColorEntry entry = this.colors[index];
        return entry == null ? null : entry.config;
    }

    /** The theme's font scheme: its major (headings) and minor (body) typefaces. */
    public final FontScheme fontOptions = new FontScheme();

    public static class FontScheme {
        public String majorFont;
        public String minorFont;

        public void setForValue(String typeface, boolean major) {
            // major true sets the heading typeface and false sets the body one, replacing any
            // earlier value.
            if (major) {
                this.majorFont = typeface;
            } else {
                this.minorFont = typeface;
            }
        }
    }
}
