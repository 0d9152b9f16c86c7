package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class ShapeBase extends AbstractMessage {

    public Rectangle bounds = null;
    public Point origin = null;
    public Point target = null;

    public ShapeBase(int commandID, int length, Rectangle bounds, Point origin, Point target) {
        super(commandID, length);
    }

    /**
     * Writes bounds, then origin, then target, in that fixed order; param is not read.
     */
    @Override
    public void write(int param, Canvas3 canvas) {
        canvas.writeRectangle(bounds);
        canvas.writePoint(origin);
        canvas.writePoint(target);
    }
}
