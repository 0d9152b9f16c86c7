package unnamed;

/**
 * What a chart scene renders with: the theme palette its styles take their colours from.
 */
public class RenderContext {
    public final Scene scene;
    public PaletteBuffer palette = new PaletteBuffer();

    public RenderContext(Scene scene) {
        this.scene = scene;
    }
}
