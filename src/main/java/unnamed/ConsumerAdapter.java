package unnamed;

public final class ConsumerAdapter implements p25 {
    public final zf7 handler;

    public ConsumerAdapter(zf7 handler) {
        this.handler = handler;
    }

    @Override
    public final void d(Object listener) {
        zf7 handler = this.handler;
        ((ny4) listener).p(handler);
    }
}
