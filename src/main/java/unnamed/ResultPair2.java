/*
 * Immutable pair holding a value and an optional cause, both set once at construction.
 */
package unnamed;

import javax.annotation.Nullable;

public final class ResultPair2 {
    @Nullable
    public final CauseHolder cause;
    public final ValueHolder2 value;

    public ResultPair2(CauseHolder status, ValueHolder2 value2, ResultPairBuilder builder) {
        this.cause = status;
        this.value = value2;
    }
}
