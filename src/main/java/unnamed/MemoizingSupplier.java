/*
 * Wraps a supplier so that its result, once a call to it returns, is cached and handed to every
 * later get() call, using double-checked locking on the volatile initialized flag.
 */
package unnamed;

import com.google.common.base.Supplier;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class MemoizingSupplier<T> implements Supplier<T> {
    /**
     * Set to null once a value is cached; toString uses it to tell whether get() has succeeded
     * yet.
     */
    public volatile Supplier<T> delegate;

    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    @NullableDecl
    public T value;

    public MemoizingSupplier(Supplier<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }
    @Override
    public final T get() {
        // A 2-field variant of Double Checked Locking.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // value is written before initialized, so a thread that sees initialized true
                    // also sees value; if delegate.get() throws, nothing is set and the next call
                    // retries.
                    T t = delegate.get();
                    value = t;
                    initialized = true;
                    // Release the delegate to GC.
                    delegate = null;
                    return t;
                }
            }
        }
        return value;
    }
    @Override
    public final String toString() {
        Object description = delegate;
        if (description == null) {
            String valueText = String.valueOf(value);
            // 25 is the total length of the two literal parts; 19 below is the same for the outer
            // wrapper.
            description = MathStringHelpers.newBuilderIntThreeStrings(valueText.length() + 25, "<supplier that returned ", valueText, ">");
        }
        String descriptionText = String.valueOf(description);
        return MathStringHelpers.newBuilderIntThreeStrings(descriptionText.length() + 19, "Suppliers.memoize(", descriptionText, ")");
    }

    public volatile boolean initialized;

}
