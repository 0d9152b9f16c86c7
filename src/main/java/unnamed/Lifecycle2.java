package unnamed;

/**
 * Start and stop callbacks; nothing here enforces their order.
 */
public interface Lifecycle2 {

    /**
     * Start this component.
     */
    void onStart();

    /**
     * Stop this component.
     */
    void onStop();
}
