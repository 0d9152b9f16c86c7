/*
 * A drawing shape whose only extra behaviour is reading one integer property, which defaults to 0
 * when absent.
 */
package unnamed;

public class WebShape extends DrawingObject {
    /**
     * The 1-based index of the picture shown for the web content (property 16644), 0 for none.
     */
    public int getImageIndex() {
        return state.getProperties().getInt(16644, 0);
    }

    public WebShape(ShapeCollection sheet) {
        super(sheet, 34, 4095, sheet);
    }
}
