/*
 * Lets a caller swap in another family for a text. findFallbackFamily checks the substitute only
 * in strict mode, by making a FontFace and testing canDisplay.
 */
package unnamed;

/** Finds a font family that can show a text when the requested one cannot. */
public interface FontFallback {
    /** The family to use for the text in the given style, or null to keep the family asked for. */
    String substitute(String family, int style, String text);

    /** The family to fall back to for the text; strict asks for a family with every glyph. */
    default String findFallbackFamily(String family, int style, boolean strict, String text) {
        String substitute = this.substitute(family, style, text);
        // Non-strict mode returns any substitute unchecked; strict mode with a family that lacks
        // glyphs gives null.
        if (substitute == null || !strict || new FontFace(substitute, style).canDisplay(text)) {
            return substitute;
        }
        return null;
    }
}
