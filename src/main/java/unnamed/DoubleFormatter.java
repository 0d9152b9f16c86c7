package unnamed;

/** Small conversions of the workbook readers and writers: numbers, language codes, package parts. */
public final class DoubleFormatter {
    private DoubleFormatter() {
    }

    /** The double of a stored integer. */
    public static double fromInt(int value) {
        return value;
    }

    /** The shortest text of a number as a formula shows it (no trailing ".0"). */
    public static String format(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value).replace("E", "E+").replace("E+-", "E-");
    }

    /** The workbook language code of an LCID: its primary language with the default sub-language. */
    public static int toCode(short lcid) {
        return 1 << 10 | lcid & 0x3FF;
    }

    /** An XML reader over a package part (its name matched ignoring case and a leading '/' when ignoreCase), or null without one. */
    public static XmlInput findEntry(ContentTypes zip, String name, boolean ignoreCase) {
        FileEntry entry = ignoreCase ? zip.findEntry(name) : zip.getEntry(name);
        return entry == null ? null : new XmlInput(zip.open(entry).source);
    }

    /**
     * Loads an Office Open XML workbook package (macro-enabled when macros is false); there is no
     * OOXML workbook reader in this build, so it fails as the other unread formats do.
     */
    public static void loadWorkbook(Workbook workbook, LoadSettings settings, boolean macros) {
        throw UnsupportedFormat.of("Excel Open XML (xlsx)");
    }
}
