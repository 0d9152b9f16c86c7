package unnamed;

import java.io.PrintWriter;

/**
 * An abstract class to represent a strategy for handling throwables.
 */
public abstract class ThrowableStrategy {

    /**
     * Implementations decide how suppressed is recorded against throwable.
     */
    public abstract void addSuppressedThrowable(Throwable throwable, Throwable suppressed);

    public abstract void printThrowable(Throwable throwable, PrintWriter writer);
}
