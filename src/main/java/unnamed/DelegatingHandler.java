/*
 * Wraps a RenderBackend so each measurement runs with the transform and priority held by config at
 * that moment, not with whatever the delegate last received. The plain forwarding methods push no
 * state, so a direct attach or setPriority call on this wrapper lasts only until the next
 * measuring call overwrites it.
 */
package unnamed;

/**
 * Forwards every call to delegate. Each measuring call first pushes config's current transform
 * and priority onto the delegate.
 */
public class DelegatingHandler implements RenderBackend {
    public RenderBackend delegate;

    public DefaultCanvas config;

    public DelegatingHandler(DefaultCanvas config, RenderBackend delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    @Override
    public float getLineHeight(Font2 cacheState) {
        // No transform or priority is pushed here, so the result depends on the state the delegate
        // last received.
        return delegate.getLineHeight(cacheState);
    }

    @Override
    public boolean isClear(AreaShape area) {
        return delegate.isClear(area);
    }

    @Override
    public void setPriority(int size) {
        delegate.setPriority(size);
    }

    @Override
    public void attach(Transform other) {
        delegate.attach(other);
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }

    @Override
    public Size2 measureText(String key, Font2 data) {
        // config.getTransform() and config.priority are read on every call, so changes to config
        // take effect at the next measurement; attach always comes before setPriority.
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.measureText(key, data);
    }

    @Override
    public Size2 measureTextWrapped(String key, Font2 data, int retryCount, MeasureContext type) {
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.measureTextWrapped(key, data, retryCount, type);
    }

    @Override
    public Size2 measureTextBounds(String key, Font2 data, Size2 target, MeasureContext type) {
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.measureTextBounds(key, data, target, type);
    }

    @Override
    public Size2 measureTextAtPoint(String key, Font2 data, Point3 mode, MeasureContext type) {
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.measureTextAtPoint(key, data, mode, type);
    }

    @Override
    public Rect3 getBounds(final AreaShape shape) {
        // Shape bounds get the same state push as the text measurements.
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.getBounds(shape);
    }
}
