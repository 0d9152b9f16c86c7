/*
 * An immutable either-value: exactly one constructor runs, so a success has a null exception and a
 * failure has a null result.
 */
package unnamed;

import androidx.annotation.Nullable;

/** What a ResultTask produced: its value, or the exception it failed with. */
public final class Result<V> {
    @Nullable
    public final V result;
    @Nullable
    public final Throwable exception;

    /**
     * A null value is allowed, so a success is told apart by its null exception, not by its
     * result.
     */
    public Result(V result) {
        this.result = result;
        this.exception = null;
    }

    public Result(Throwable exception) {
        this.result = null;
        this.exception = exception;
    }
}
