/*
 * Event handler that, while holding the owner's lock, delivers the target to the owner's success
 * callback and to the manager's handler, then records the manager as the owner's connection. All
 * of this is skipped when the manager's status is -1 or 1.
 */
package unnamed;

import java.util.Map;

public final class StateChangeListener implements RouteHandler {
    public final ClientConnector owner;
    public final AdState manager;
    public final AdInstance target;

    public StateChangeListener(ClientConnector owner, AdState manager, AdInstance target) {
        this.owner = owner;
        this.manager = manager;
        this.target = target;
    }

    @Override
    public final void onEvent(Object object, Map map) {
        // Both event arguments are ignored; the decision rests only on the manager's status.
        synchronized (owner.lock) {
            // statuses -1 and 1 leave the owner untouched
            if (manager.getStatus() != -1 && manager.getStatus() != 1) {
                owner.state = 0;
                owner.onSuccess.deliver(target);
                manager.handler.deliver(target);
                // The connection is set only after both deliveries, so the callbacks run while the
                // previous connection is still recorded.
                owner.connection = manager;
                ParcelUtils2.notifyChanged();
            }
        }
    }
}
