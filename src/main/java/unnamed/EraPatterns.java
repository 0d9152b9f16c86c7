/*
 * Three or more g's map to the full era pattern, and fewer to the short one.
 */
package unnamed;

/** The date pattern of an era token of a number format: g or gg the short era name, ggg the full one. */
public final class EraPatterns {
    private EraPatterns() {
    }

    public static String forLength(int length) {
        return length >= 3 ? "GGGG" : "G";
    }
}
