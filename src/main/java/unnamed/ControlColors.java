/*
 * Fixed colours shared by all control painting; the class cannot be instantiated.
 */
package unnamed;

/** The system colours form controls are drawn with. */
public final class ControlColors {
    /** The face of buttons and other controls. */
    public static final Color2 FACE = Color2.of(0xFFF0F0F0);
    /** The darkest shadow of a 3D control edge. */
    public static final Color2 DARK_SHADOW = Color2.of(0xFF696969);

    private ControlColors() {
    }
}
