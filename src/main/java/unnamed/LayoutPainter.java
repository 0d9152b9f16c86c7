/*
 * Converts points to pixels, and writes a recorded drawing through a new DefaultCanvas sized width
 * by height.
 */
package unnamed;

public class LayoutPainter {
    /**
     * Points to pixels at 96 dpi: 0.75 pt gives 1 px.
     */
    public static double toPixels(double points) {
        // 12 pt gives 12 * 96 / 72 = 16 px.
        return points * 96.0 / 72.0;
    }

    /**
     * Writes a recorded drawing to out as a width x height page in the format of options: the
     * drawing is placed on a new graphics, whose finish() writes it.
     */
    public static void paint(ByteStream out, RenderGroup drawing, Attributes options, int width, int height) {
        AbstractGraphics graphics = new DefaultCanvas(width, height, options.getStyle(), options, out, null, null);
        // The drawing is added before finish() so that it is part of what gets written.
        graphics.currentPath.add(drawing);
        graphics.finish();
    }
}
