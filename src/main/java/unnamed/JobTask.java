/*
 * Abstract task tied to a fixed host; subclasses report whether it is active.
 */
package unnamed;

public abstract class JobTask {
    public final TaskHost host;

    public JobTask(TaskHost host) {
        this.host = host;
    }

    public abstract boolean isActive();
}
