/*
 * Pair with settable first and second fields. equals accepts only androidx Pair instances and
 * compares them field by field, and toString prints "Pair{first second}".
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MutablePair<T> {

    @Nullable
    public T first;
    @Nullable
    public T second;

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        // Null-aware comparison: two nulls match, and otherwise the other pair's field decides via
        // equals.
        return (p.first == first || p.first != null && p.first.equals(first))
                && (p.second == second || p.second != null && p.second.equals(second));
    }

    @Override
    public int hashCode() {

        // Combines the two hashes with XOR, with null counted as 0, so swapping first and second
        // gives the same hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return CommonHelpers.newStringBuilder("Pair{").append(String.valueOf(first)).append(" ")
                .append(String.valueOf(second)).append("}").toString();
    }
}
