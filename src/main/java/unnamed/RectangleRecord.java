/*
 * Output record whose body is only its bounds rectangle; the no-argument constructor leaves bounds
 * null until a caller assigns it.
 */
package unnamed;

import java.awt.Rectangle;

public class RectangleRecord extends EmfOutputRecord {

    public RectangleRecord(Rectangle area) {
        super(0x40, 0x1);
        bounds = area;
    }

    public RectangleRecord() {
        super(0x40, 0x1);
    }

    @Override
    public void write(final int dataLength, final EmfOutputStream dataProvider) {
        dataProvider.writeRectangle(bounds);
    }

    public Rectangle bounds;
}
