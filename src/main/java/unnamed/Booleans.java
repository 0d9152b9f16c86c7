package unnamed;

/** Switches shared by the spreadsheet engine. */
public class Booleans {
    /** New sheets recalculate formulas when cells change. */
    public static boolean defaultValue = true;
    /** Formula text is produced by FormulaTextRenderer. */
    public static boolean useRenderer = true;
    /** Timing mode of animation delays (0 relative). */
    public static int mode;
}
