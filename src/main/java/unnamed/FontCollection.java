/*
 * Looks up installed faces by family key. A miss or a style mismatch builds a fresh FontFace that
 * is returned but never stored in fontsByKey.
 */
package unnamed;

import java.util.HashMap;

/** The installed font faces by family key. */
public class FontCollection {
    public final HashMap<String, FontFace> fontsByKey = new HashMap<>();

    /** The face of a family key in style; with exact, null when the key has no face of its own. */
    public FontFace findFace(String key, int style, boolean exact) {
        FontFace face = this.fontsByKey.get(key);
        if (face == null) {
            return exact ? null : new FontFace(key, style);
        }
        return face.style == style ? face : new FontFace(face.familyName, style);
    }
}
