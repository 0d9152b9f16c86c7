/*
 * Registers a listener by casting it to ToolSource and passing the stored AdErrorParcel to its
 * onSetup; any other listener type makes the cast fail.
 */
package unnamed;

public final class ConsumerAdapter implements ListenerRegistrar {
    public final AdErrorParcel handler;

    public ConsumerAdapter(AdErrorParcel handler) {
        this.handler = handler;
    }

    @Override
    public final void addListener(Object listener) {
        ((ToolSource) listener).onSetup(this.handler);
    }
}
