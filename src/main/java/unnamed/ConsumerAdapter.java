package unnamed;

public final class ConsumerAdapter implements ListenerRegistrar {
    public final zf7 handler;

    public ConsumerAdapter(zf7 handler) {
        this.handler = handler;
    }

    @Override
    public final void addListener(Object listener) {
        ((ToolSource) listener).onSetup(this.handler);
    }
}
