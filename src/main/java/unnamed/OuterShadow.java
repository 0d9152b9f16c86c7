/*
 * A plain holder of three ints and a fill created once with the object. getFill always returns
 * that same instance, so callers edit it in place.
 */
package unnamed;

/**
 * The outer shadow of a drawing: its distance and blur width (in EMU) and its direction (in 60000ths of a degree),
 * and the fill it is painted with.
 */
public class OuterShadow {
    public int length;
    public int angle;
    public int width;
    private final FillFormat fill = new FillFormat(null);

    public FillFormat getFill() {
        return fill;
    }
}
