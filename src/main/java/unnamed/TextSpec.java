/*
 * Ties raw and parsed label text to the WidgetState that owns it.
 */
package unnamed;

public class TextSpec {
    public WidgetState owner;
    // raw text still to be parsed by WidgetState.prepareLabel
    public String text;
    // the label text read from it
    public String label;

    public TextSpec(WidgetState owner) {
        this.owner = owner;
    }

    public void copyFrom(TextSpec other, SheetLinkMapper ctx) {
        // Copies only the raw text; owner and label keep their current values.
        text = other.text;
    }
}
