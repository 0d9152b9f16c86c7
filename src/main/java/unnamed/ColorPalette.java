/*
 * Holds shared Color2 constants in a class that cannot be instantiated.
 */
package unnamed;

/** Fixed colours: the default slice colour of a pie, and the face and border colours of form controls. */
public final class ColorPalette {
    public static final Color2 DEFAULT = Color2.of(0xFF4F81BD);
    /**
     * The same instance as DEFAULT, not a second colour.
     */
    public static final Color2 base = DEFAULT;
    public static final Color2 fill = Color2.of(0xFFF0F0F0);
    public static final Color2 border = Color2.of(0xFFA0A0A0);

    private ColorPalette() {
    }
}
