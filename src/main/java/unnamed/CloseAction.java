package unnamed;

/**
 * Value callback that stops the given bridge.
 */
public final class CloseAction implements ValueCallback {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final ValueCallback INSTANCE = new CloseAction();

    /**
     * Anything but a ParentAwareBridge throws ClassCastException.
     */
    @Override
    public final void accept(Object o) {
        ((ParentAwareBridge) o).stop();
    }
}
