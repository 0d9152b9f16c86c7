package unnamed;

/** The body settings of a drawing's rich text: the warp (WordArt) its text is drawn with, or null for none. */
public class ComponentInfo {
    public TextWarp metrics;
}
