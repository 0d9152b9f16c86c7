// Stand-in for the ads SDK's component base (the ads graph's entry points; not the measurement ComponentBase): lets the code compile; makes no ad.
package unnamed;

public abstract class ComponentBase2 {
    public abstract Snapshot buildSnapshot();

    public abstract FallbackSnapshot buildFallbackSnapshot();

    public abstract ContextEventDispatcher currentLoader();

    public abstract OneShotNotifier currentDispatcher();
}
