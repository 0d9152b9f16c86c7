/*
 * Stores one named guide of a preset geometry: an operator code, three encoded long arguments and
 * whether it is an angle.
 */
package unnamed;

/** A named guide of a preset shape geometry: a formula (op) over three arguments, kept in their stored (encoded) form. */
public class ShapeGuide {
    public final String name;
    public final byte op;
    public final long x;
    public final long y;
    public final long z;
    /**
     * Marks guides whose value is an angle instead of a length.
     */
    public final boolean angle;

    public ShapeGuide(String name, byte op, long x, long y, long z, boolean angle) {
        this.name = name;
        this.op = op;
        this.x = x;
        this.y = y;
        this.z = z;
        this.angle = angle;
    }
}
