package unnamed;

/**
 * Writes 0 for every index; the index argument is ignored.
 */
public class ZeroFillSetter extends eq {
    @Override
    public void apply(int index, Canvas3 rasterizer) {
        rasterizer.setValue(0);
    }

    public ZeroFillSetter() {
        super(48, 1);
    }
}
