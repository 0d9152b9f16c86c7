/*
 * Keeps a chart title's text and display settings as plain fields. Layout and border queries are
 * passed on to a LayoutElement2 built in the constructor. The setters only store values and
 * trigger no redraw. release frees the layout element once, guarded by released.
 */
package unnamed;

/** The title of a chart view: its text and look, laid out in its own element. */
public class ChartTitle implements TitleView {
    public LayoutElement2 host;
    public String text = "";
    public int rotation;
    public boolean visible;
    public boolean mirrored;
    public boolean outlined;
    public int padding;
    public int fontSize = 1;
    public int fontWeight = 1;
    public Style styles = new Style();
    public boolean released;

    public ChartTitle(DrawObject drawObject, Object owner, int kind) {
        this.host = new LayoutElement2(drawObject, owner, kind);
    }

    /** Shown when visible and holding text. */
    public boolean isShown() {
        // A null or empty text hides the title even when visible is true, so the default empty
        // text keeps a new title hidden.
        return visible && text != null && !text.isEmpty();
    }

    /** The width of the title's border line, 0 when it has none. */
    public int getWidth() {
        // The line width is read only when the helper reports a border, and is rounded to a whole
        // number.
        return host.layoutHelper.hasBorder() ? MathUtil.round(host.layoutHelper.getLineWidth()) : 0;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public StyleHost getHostBase() {
        return host;
    }

    @Override
    public Style getStyles() {
        return styles;
    }

    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setFontSize(int size) {
        this.fontSize = size;
    }

    @Override
    public void setFontWeight(int weight) {
        this.fontWeight = weight;
    }

    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    @Override
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void release() {
        // Repeated calls do nothing, so the host is released at most once.
        if (!released) {
            host.release(true);
            released = true;
        }
    }
}
