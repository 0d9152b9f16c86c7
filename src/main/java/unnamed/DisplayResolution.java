/*
 * A static pass-through that asks Platform for the dpi on every call.
 */
package unnamed;

/** The logical resolution text is laid out at: the display's dots per inch. */
public class DisplayResolution {

    public static float getResolution() {
        return Platform.getDpi();
    }
}
