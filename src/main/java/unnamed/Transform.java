/*
 * Wraps a java.awt AffineTransform and applies each operation by multiplying a new matrix into it
 * in place. The order argument decides whether that operation acts on points before or after
 * everything already there. copy gives an independent matrix, while transformPoints and mapPoints
 * move points through the current one.
 */
package unnamed;

import java.awt.geom.AffineTransform;

/**
 * A 3x2 affine matrix. Operations take an order: 0 (prepend) applies the new operation before this transform,
 * 1 (append) after it; without an order they prepend.
 */
public class Transform {
    public final AffineTransform affine;

    public Transform() {
        affine = new AffineTransform();
    }

    /** The matrix [m11 m12; m21 m22; dx dy] that maps (x, y) to (m11 x + m21 y + dx, m12 x + m22 y + dy). */
    public Transform(float m11, float m12, float m21, float m22, float dx, float dy) {
        affine = new AffineTransform(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Shares the given AffineTransform rather than copying it; copy passes a fresh one.
     */
    private Transform(AffineTransform affine) {
        this.affine = affine;
    }

    /** Multiplies target by other in the given order, in place. */
    public static void multiply(AffineTransform target, AffineTransform other, int order) {
        // concatenate makes other act on a point first. After translate(10, 0) then scale(2, 2)
        // with order 0, the point (1, 1) scales to (2, 2) and then moves to (12, 2).
        if (order == 0) {
            target.concatenate(other);
        } else {
            // preConcatenate makes other act last. With order 1 in the same example, (1, 1) moves
            // to (11, 1) and then scales to (22, 2).
            target.preConcatenate(other);
        }
    }

    private void apply(AffineTransform op, int order) {
        multiply(affine, op, order);
    }

    /** Multiplies this transform by other in the given order (0 other first, else other last), in place. */
    public void multiply(Transform other, int order) {
        apply(other.affine, order);
    }

    public Transform copy() {
        return new Transform(new AffineTransform(affine));
    }

    /** m11, m12, m21, m22, dx, dy. */
    public float[] getElements() {
        // Returns a new array on each call, in the constructor's argument order, so passing it
        // back to the constructor rebuilds the same matrix.
        return new float[] {(float) affine.getScaleX(), (float) affine.getShearY(), (float) affine.getShearX(),
                (float) affine.getScaleY(), (float) affine.getTranslateX(), (float) affine.getTranslateY()};
    }

    public void translate(float dx, float dy, int order) {
        apply(AffineTransform.getTranslateInstance(dx, dy), order);
    }

    public void translate(float dx, float dy) {
        translate(dx, dy, 0);
    }

    public void scale(float sx, float sy, int order) {
        apply(AffineTransform.getScaleInstance(sx, sy), order);
    }

    public void scale(float sx, float sy) {
        scale(sx, sy, 0);
    }

    public void setScale(float sx, float sy, int order) {
        // Multiplies a scale into the matrix just as scale does; it does not reset earlier
        // scaling.
        scale(sx, sy, order);
    }

    /** Rotates by the angle in degrees, clockwise on a y-down surface. */
    public void rotate(float degrees) {
        // Prepends the rotation, as order 0 does.
        apply(AffineTransform.getRotateInstance(Math.toRadians(degrees)), 0);
    }

    public void rotate(float degrees, int order) {
        apply(AffineTransform.getRotateInstance(Math.toRadians(degrees)), order);
    }

    /** Rotates by the angle in degrees about the point. */
    public void rotate(float degrees, Point3 center) {
        apply(AffineTransform.getRotateInstance(Math.toRadians(degrees), center.x, center.y), 0);
    }

    public void rotateAbout(float degrees, Point3 center) {
        rotate(degrees, center);
    }

    /** Maps each point through the transform, in place. */
    public void transformPoints(Point3[] points) {
        for (Point3 p : points) {
            // Both coordinates are read before either is written, so the new x does not feed into
            // the new y.
            double x = p.x;
            double y = p.y;
            p.x = (float) (affine.getScaleX() * x + affine.getShearX() * y + affine.getTranslateX());
            p.y = (float) (affine.getShearY() * x + affine.getScaleY() * y + affine.getTranslateY());
        }
    }

    public void mapPoints(Point3[] points) {
        transformPoints(points);
    }
}
