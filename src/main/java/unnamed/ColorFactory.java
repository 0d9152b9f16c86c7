/*
 * Turns a ColorName into a Color2 built from its packed ARGB value; create only forwards to
 * fromName.
 */
package unnamed;

/** Colours from their names. */
public final class ColorFactory {
    private ColorFactory() {
    }

    public static Color2 fromName(ColorName name) {
        return Color2.of(name.argb);
    }

    public static Color2 create(ColorName name) {
        return fromName(name);
    }
}
