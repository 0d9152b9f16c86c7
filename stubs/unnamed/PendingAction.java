// Stand-in for the ads SDK's pending action: lets the code compile and run.
package unnamed;

public interface PendingAction {
    void execute();
}
