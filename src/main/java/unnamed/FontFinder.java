/*
 * Extends the registry with a text check and owns a separate FontCollection that findFace never
 * consults.
 */
package unnamed;

/** The engine as text layout uses it: face lookup plus the check whether a face can show a text. */
public class FontFinder extends FontEngine {

    /** True when the family's face in the style has glyphs for all of the text. */
    public boolean canDisplay(String family, int style, String text, boolean exact) {
        // With exact true, an unknown family gives null here and so false.
        FontFace face = findFace(family, style, exact);
        return face != null && face.canDisplay(text);
    }

    public final FontCollection fontCollection = new FontCollection();

    public FontCollection getFontCollection() {
        return this.fontCollection;
    }
}
