/*
 * On notify, stops the host's current controller if there is one; without a controller the
 * notification does nothing.
 */
package unnamed;

public final class PlayerStopHandler implements Notifier {
    public final MediaHost host;

    public PlayerStopHandler(MediaHost host) {
        this.host = host;
    }

    @Override
    public final void onNotify() {
        MediaHost host = this.host;
        // getController is called again for the stop, and its result is cast to PlayerController.
        if (host.getController() != null) {
            ((PlayerController) host.getController()).stop();
        }
    }
}
