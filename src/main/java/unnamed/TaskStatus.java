/*
 * Declares only an empty nested Change class, which has no state.
 */
package unnamed;

/** State of a task; a Change is what a TaskListener is told. */
public class TaskStatus {
    public static class Change {
    }
}
