/*
 * Holds the warp and the fit mode of a drawing's rich-text body.
 */
package unnamed;

/**
 * The body settings of a drawing's rich text: the warp (WordArt) its text is drawn with, or null for none, and how
 * it fits its shape (mode 2 resizes the shape to the text).
 */
public class ComponentInfo {
    public TextWarp metrics;
    public int mode;

    public int getMode() {
        return mode;
    }
}
