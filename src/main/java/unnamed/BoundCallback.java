/*
 * Adapts a stored Listener into an Action: accept casts its argument to MediaEventListener and
 * reports the target through onItemAdded.
 */
package unnamed;

public final class BoundCallback implements Action {
    public final Listener target;

    public BoundCallback(Listener target) {
        this.target = target;
    }

    @Override
    public final void accept(Object listener) {
        ((MediaEventListener) listener).onItemAdded(target);
    }
}
