// Stand-in for the outside text-recognition engine's text block: one recognized paragraph.
package unnamed;

public final class TextBlock {
    private final String text;

    public TextBlock(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
