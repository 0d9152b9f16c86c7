/*
 * Stores one run's offsets, its owning workbook and owner, and three font references. The run's
 * own FontState is created on first request from the workbook and owner, and resolveFont returns
 * the override when one is set, else that own font. copyFrom takes over position and length,
 * shares the source's fontRef and fontOverride objects, and copies the source font's contents into
 * this run's own font; workbook and owner stay unchanged.
 */
package unnamed;

/**
 * A run of rich text: the characters from start for length, with the font they are drawn in. A
 * font override set on the run wins over its own font.
 */
public class ItemNode {
    public int start;
    public int length;
    public Workbook2 workbook;
    public Object owner;
    public FontState font;
    public FontState fontOverride;
    public FontState fontRef;

    public ItemNode() {
    }

    public ItemNode(int start, int length, Workbook2 workbook) {
        this(start, length, workbook, null);
    }

    public ItemNode(int start, int length, Workbook2 workbook, Object owner) {
        this.start = start;
        this.length = length;
        this.workbook = workbook;
        this.owner = owner;
    }

    /**
     * 0 for a plain text run; node types of a laid-out formula return their own kind.
     */
    public int getKind() {
        return 0;
    }

    public FontState getFont() {
        if (font == null) {
            // Built from the workbook and owner as they are at the first call; a run made with the
            // no-argument constructor passes null for both.
            font = new FontState(workbook, owner, true);
        }
        return font;
    }

    public FontState resolveFont() {
        return fontOverride != null ? fontOverride : getFont();
    }

    public void copyFrom(ItemNode source, SheetLinkMapper context) {
        start = source.start;
        length = source.length;
        fontRef = source.fontRef;
        fontOverride = source.fontOverride;
        // A source without its own font leaves this run's font as it was, created or not.
        if (source.font != null) {
            getFont().copyFrom(source.font, context);
        }
    }
}
