/*
 * Subclasses put their work in execute; run is final, so an executor always runs exactly that.
 */
package unnamed;

/** A piece of work run off the main thread: run() does execute(). */
public abstract class BackgroundTask implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
