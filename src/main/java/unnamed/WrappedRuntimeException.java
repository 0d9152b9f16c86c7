/*
 * Unchecked wrapper that lets checked exceptions pass through code unable to declare them; wrap
 * returns runtime exceptions unchanged and wraps everything else. The wrapper sends its message,
 * localized message, stack-trace printing and toString to the cause, prefixing printed output for
 * checked causes. It also skips capturing its own stack trace.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public class WrappedRuntimeException extends RuntimeException {
    public String prefix;
    public Exception cause;

    public static final RuntimeException wrap(Exception cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        return new WrappedRuntimeException(cause);
    }

    public WrappedRuntimeException(Exception cause) {
        super(cause);
        this.cause = cause;
        // The prefix is empty only when the constructor is called directly with a
        // RuntimeException, which wrap never does.
        this.prefix = cause instanceof RuntimeException ? "" : "ExceptionConverter: ";
    }

    @Override
    public String getLocalizedMessage() {
        return cause.getLocalizedMessage();
    }

    @Override
    public String getMessage() {
        return cause.getMessage();
    }

    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    @Override
    public void printStackTrace(PrintStream ps) {
        // Locking the stream keeps the prefix and the cause's trace together when several threads
        // print at once.
        synchronized (ps) {
            ps.print(this.prefix);
            this.cause.printStackTrace(ps);
        }
    }

    @Override
    public void printStackTrace(PrintWriter pw) {
        synchronized (pw) {
            pw.print(this.prefix);
            this.cause.printStackTrace(pw);
        }
    }

    @Override
    public Throwable fillInStackTrace() {
        // Returning this without capturing a trace leaves the wrapper with an empty stack;
        // printing shows only the cause's trace.
        return this;
    }

    @Override
    public String toString() {
        return this.prefix + this.cause;
    }
}
