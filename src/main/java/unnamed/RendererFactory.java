/*
 * Creates the drawing target, binds it to the view and runs one paint pass before handing the
 * graphics back.
 */
package unnamed;

/** Paints a chart view into a new recording graphics of the view's size. */
public class RendererFactory {
    /**
     * The view is painted once; the recorded drawing is then in the graphics' rootPath, and
     * finish() writes it to out in the given style.
     */
    public static AbstractGraphics create(int width, int height, ChartStyle style, Attributes settings, ByteStream out, Viewport view) {
        AbstractGraphics graphics = new DefaultCanvas(width, height, style, settings, out, null, null);
        // setCanvas comes before render so that the single paint pass lands on this graphics.
        view.setCanvas(graphics);
        view.render();
        return graphics;
    }
}
