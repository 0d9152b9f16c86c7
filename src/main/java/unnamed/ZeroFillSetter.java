/*
 * EMF record, built with super arguments 48 and 1, whose write emits one zero int whatever the
 * index.
 */
package unnamed;

public class ZeroFillSetter extends EmfOutputRecord {
    @Override
    public void write(int index, EmfOutputStream rasterizer) {
        rasterizer.writeInt(0);
    }

    public ZeroFillSetter() {
        super(48, 1);
    }
}
