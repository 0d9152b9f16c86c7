/*
 * Holds two strings and passes them to the object given to addListener. That object must be a
 * PairHandler or the cast throws.
 */
package unnamed;

public final class StringPairAction implements ListenerRegistrar {
    public final String first;
    public final String second;

    public StringPairAction(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void addListener(Object onListenerReady) {
        ((PairHandler) onListenerReady).handle(this.first, this.second);
    }
}
