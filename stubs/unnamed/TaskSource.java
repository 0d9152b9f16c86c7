// Stand-in for a Play-services task's state (its lock, completed and cancelled flags, listeners): lets the code compile and run; no Play-services task runs.
package unnamed;

public class TaskSource<T> extends nr8<T> {
    public final Object lock = new Object();
    public boolean completed;
    public boolean cancelled;
    public final Listeners listener = new Listeners();

    /** The task's completion listeners: none is registered. */
    public static class Listeners {
        public void dispatch(TaskSource<?> task) {
        }
    }
}
