/*
 * A Runnable whose run does nothing, for call sites that need a task but no action.
 */
package unnamed;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
