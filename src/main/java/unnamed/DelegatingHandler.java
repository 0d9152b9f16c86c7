package unnamed;

/**
 * Forwards every call to delegate. Each request-creating call first pushes config's current
 * transform and priority onto the delegate.
 */
public class DelegatingHandler implements RenderBackend {
    public RenderBackend delegate;

    public DefaultCanvas config;

    public DelegatingHandler(DefaultCanvas config, RenderBackend delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    @Override
    public float getProgress(Font2 cacheState) {
        return delegate.getProgress(cacheState);
    }

    @Override
    public boolean canHandle(AreaShape area) {
        return delegate.canHandle(area);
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
    public void release() {
        delegate.release();
    }

    @Override
    public Size2 newRequest(String key, Font2 data) {
        // Attach and priority must be set before the request is made, so the request sees this
        // config's values rather than ones left by an earlier caller.
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.newRequest(key, data);
    }

    @Override
    public Size2 newRequestWithRetry(String key, Font2 data, int retryCount, MeasureContext type) {
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.newRequestWithRetry(key, data, retryCount, type);
    }

    @Override
    public Size2 newRequestWithParent(String key, Font2 data, Size2 target, MeasureContext type) {
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.newRequestWithParent(key, data, target, type);
    }

    @Override
    public Size2 newRequestWithMeta(String key, Font2 data, Point3 mode, MeasureContext type) {
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.newRequestWithMeta(key, data, mode, type);
    }

    @Override
    public Rect3 createResult(final AreaShape shape) {
        delegate.attach(config.getTransform());
        delegate.setPriority(config.priority);
        return delegate.createResult(shape);
    }
}
