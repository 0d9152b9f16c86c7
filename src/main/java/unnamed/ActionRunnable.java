/*
 * Runnable that, when run, calls perform on its stored target with the argument 5.
 */
package unnamed;

public final class ActionRunnable implements Runnable {

    public final ActionTarget target;

    public ActionRunnable(ActionTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.perform(5);
    }
}
