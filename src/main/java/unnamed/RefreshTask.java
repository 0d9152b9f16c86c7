/*
 * Task that, when run, asks its owner's listener to refresh.
 */
package unnamed;

public final class RefreshTask implements Task {

    public final TaskOwner owner;

    public RefreshTask(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.listener.refresh();
    }
}
