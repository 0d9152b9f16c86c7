/*
 * Holds a font size, 25 by default, for its owning node.
 */
package unnamed;

public class TextStyleHolder {
    public int fontSize = 25;
    public StyledNode owner;

    public TextStyleHolder(StyledNode textStyledNode) {
        this.owner = textStyledNode;
    }

    /**
     * Every call, even with the same size, marks the owner's layout invalid; a null owner makes
     * this throw.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        this.owner.layoutValid = false;
    }
}
