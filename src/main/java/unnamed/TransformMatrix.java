/*
 * Adds to Transform only an overload of multiply typed for TransformMatrix. It multiplies the
 * wrapped matrices in place exactly as Transform.multiply does.
 */
package unnamed;

/** A metafile world transform. */
public class TransformMatrix extends Transform {

    public TransformMatrix() {
    }

    public TransformMatrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        super(m11, m12, m21, m22, dx, dy);
    }

    /** Combines other into this one: order 0 applies other first, 1 applies it after. */
    public void multiply(TransformMatrix other, int order) {
        Transform.multiply(affine, other.affine, order);
    }
}
