// Stand-in for the ads SDK's task graph as the injection graph provides it: lets the code compile and run; no ads task runs.
package unnamed;

public class TaskGraph extends TaskFactory {
}
