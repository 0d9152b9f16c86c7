// Stand-in for the ads SDK's full-screen ad gate: lets the code compile and run; it gates no ad.
package unnamed;

public class BaseGate {
    public final GateOwner owner;

    public BaseGate(GateOwner owner) {
        this.owner = owner;
    }

    public void onDestroy() {
    }
}
