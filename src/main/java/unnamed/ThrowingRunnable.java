/*
 * Lets a code block throw the checked TaskException, which Runnable cannot.
 */
package unnamed;

/** A step that may fail with a TaskException. */
public interface ThrowingRunnable {
    void run() throws TaskException;
}
