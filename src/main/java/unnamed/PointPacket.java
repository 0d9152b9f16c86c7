/*
 * A record of type 27 carrying one Point. write emits only that point and ignores offset. The
 * no-argument form leaves point null.
 */
package unnamed;

import java.awt.Point;

public class PointPacket extends EmfOutputRecord {

    public Point point;

    public PointPacket(Point point)
    {
        super(27,1);
        this.point = point;
    }

    public PointPacket()
    {
        super(27,1);
    }

    @Override
    public void write(int offset, EmfOutputStream canvas) {
        canvas.writePoint(point);
    }
}
