/*
 * Ties a widget to the graphics it is painted on and to the canvas size.
 */
package unnamed;

/** A widget painted on a recording graphics: written out by render(), or kept as a metafile by finish(). */
public class MetafileCanvas {
    public final int width;
    public final int height;
    public final AbstractGraphics graphics;
    public final Widget widget;
    public final RenderContext context;

    public MetafileCanvas(int width, int height, AbstractGraphics graphics, Widget widget, RenderContext context) {
        this.width = width;
        this.height = height;
        this.graphics = graphics;
        this.widget = widget;
        this.context = context;
    }

    /** Paints the widget and writes the drawing to the graphics' output. */
    public void render() {
        widget.draw(graphics, true);
        // finish comes after draw so that all of the widget's drawing is in the output.
        graphics.finish();
    }

    /** Paints the widget and gives the drawing as an enhanced metafile of the canvas size. */
    public Metafile finish() {
        // finish already calls render, so calling both paints the widget twice.
        render();
        Metafile metafile = new Metafile();
        metafile.format = 3;
        // A 200 x 100 canvas gives bounds (0, 0, 200, 100); only the format and the bounds are set
        // here.
        metafile.bounds = new Rect3(0, 0, width, height);
        return metafile;
    }
}
