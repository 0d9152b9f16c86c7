// Stand-in for the ads SDK's viewability listener: lets the code compile and run; no ad view is measured.
package unnamed;

public interface Observer {
    default void onEvent(ViewabilityEvent event) {
    }

    default void attach(ObservedSource source) {
        onEvent((ViewabilityEvent) source);
    }
}
