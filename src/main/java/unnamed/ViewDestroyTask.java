/*
 * Wraps one ViewHolder so that its destroy call runs whenever this Runnable is run.
 */
package unnamed;

/** Destroys an ad's web view once its load is over. */
public final class ViewDestroyTask implements Runnable {
    public final ViewHolder view;

    public ViewDestroyTask(ViewHolder view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.destroy();
    }
}
