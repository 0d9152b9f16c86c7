// Stand-in for the future of a task of the ads SDK's task graph: lets the code compile and run; no ads task runs.
package unnamed;

public class TaskHandle extends ResultFuture<Object> {
}
