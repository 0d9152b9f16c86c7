package unnamed;

/** Fills the inside of shapes. Brushes hold no native resources, so disposing one releases nothing. */
public abstract class Brush implements Disposable, Cloneable {
    /** A copy that can be changed without changing this brush. */
    public Object copy() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void dispose() {
    }
}
