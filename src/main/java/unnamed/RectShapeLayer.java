/*
 * Decoration whose clip path holds just the given rectangle; everything else comes from
 * BaseDecoration.
 */
package unnamed;

public class RectShapeLayer extends BaseDecoration {
    public RectShapeLayer(AbstractGraphics renderer, float left, float top, Connector connector) {
        super(renderer, left, top, connector);
    }

    @Override
    public Path2 createClip(Rect3 rect) {
        Path2 path = new Path2();
        path.addRect(rect);
        return path;
    }
}
