/*
 * A holder of two values of type T: a start and an end.
 */
package unnamed;

/** The keyframe values a value callback was last asked about. */
public class FrameValues<T> {
    public T startValue;
    public T endValue;
}
