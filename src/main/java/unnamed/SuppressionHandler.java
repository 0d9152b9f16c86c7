/*
 * Abstract hook that takes two throwables, one to be recorded as suppressed.
 */
package unnamed;

public abstract class SuppressionHandler {
    public abstract void recordSuppressed(Throwable th, Throwable th2);
}
