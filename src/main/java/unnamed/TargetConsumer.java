/*
 * Delivers a fixed result to each listener passed to addListener, which must be an
 * AppEventListener or the cast throws.
 */
package unnamed;

public final class TargetConsumer implements ListenerRegistrar {
    public final ResultPair result;

    public TargetConsumer(ResultPair resultPair) {
        this.result = resultPair;
    }

    @Override
    public final void addListener(Object appEventListener) {
        ((AppEventListener) appEventListener).onStateChanged(this.result);
    }
}
