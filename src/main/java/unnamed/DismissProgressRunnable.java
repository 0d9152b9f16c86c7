/*
 * Adapts dismissProgress to Runnable; each run calls it on the fragment given at construction.
 */
package unnamed;

/** Closes the edition screen's progress dialog. */
public final class DismissProgressRunnable implements Runnable {
    public final EditionFragment fragment;

    public DismissProgressRunnable(EditionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissProgress();
    }
}
