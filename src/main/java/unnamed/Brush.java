/*
 * Abstract base for fills. Subclasses supply the AWT paint, copies come from clone, and the
 * lifecycle hooks do nothing here.
 */
package unnamed;

import java.awt.Paint;

/** Fills the inside of shapes. Brushes hold no native resources, so disposing one releases nothing. */
public abstract class Brush implements Disposable, Cloneable {
    /** A copy that can be changed without changing this brush. */
    public Object copy() {
        try {
            // Brush implements Cloneable, so Object.clone succeeds; the catch exists only to meet
            // the checked-exception rule.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Object duplicate() {
        return copy();
    }

    /** The AWT paint that fills like this brush. */
    public abstract Paint createPaint();

    /** Hooks run before the brush is first used and once it is no longer used; plain brushes need neither. */
    public void initialize() {
    }

    public void release() {
    }

    @Override
    public void dispose() {
    }
}
