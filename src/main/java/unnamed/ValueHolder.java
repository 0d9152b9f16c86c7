package unnamed;

import androidx.annotation.Nullable;

/**
 * Mutable holder for a single ValueBox; value starts null.
 */
public final class ValueHolder {
    @Nullable
    public ValueBox value;
}
