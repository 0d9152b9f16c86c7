/*
 * Job task that always reports itself inactive and adds nothing else to JobTask.
 */
package unnamed;

public final class NoOpJobTask extends JobTask {

    public NoOpJobTask(TaskHost host) {
        super(host);
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
