/*
 * Uses a single shared INSTANCE, and print just passes the throwable's own printStackTrace output
 * to the given writer.
 */
package unnamed;

import java.io.PrintWriter;

/** Prints a throwable's stack trace, with its causes and suppressed ones. */
public final class ThrowablePrinter {
    public static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    public void print(Throwable th, PrintWriter writer) {
        th.printStackTrace(writer);
    }
}
