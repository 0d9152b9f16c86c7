/*
 * Tells whether a text needs bidirectional processing, using java.text.Bidi; a null text never
 * does.
 */
package unnamed;

import java.text.Bidi;

public class TextShaping {

    /** True when the text holds right-to-left characters, so it must be reordered before drawing. */
    public static boolean isShapeNeeded(String text) {
        return text != null && Bidi.requiresBidi(text.toCharArray(), 0, text.length());
    }
}
