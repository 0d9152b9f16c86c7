package unnamed;

public class LayoutPainter {
    /**
     * Points to pixels at 96 dpi: 0.75 pt gives 1 px.
     */
    public static double toPixels(double points) {
        return points * 96.0 / 72.0;
    }

    /** Writes a recorded drawing as a one-page XPS document of width x height pixels. */
    public static void paint(ByteStream out, Canvas2 drawing, int width, int height) {
        Page page = new Page(new Size2(width, height), 0, 0);
        page.addChild(drawing);
        XpsDocumentWriter writer = new XpsDocumentWriter(null, out);
        page.accept(writer);
        writer.reset();
    }
}
