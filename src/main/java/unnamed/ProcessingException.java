/*
 * Checked exception that only wraps a cause, handing it to Exception's constructor.
 */
package unnamed;

public final class ProcessingException extends Exception {

    public ProcessingException(Throwable Throwable) {
        super(Throwable);
    }
}
