// Stand-in for the ads SDK's mediation load controller: lets the code compile and run; no mediated ad loads.
package unnamed;

public class Policy {
    public void notifyLoaded() {
    }

    public void notifyFailed(FailureType type) {
    }
}
