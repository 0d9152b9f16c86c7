/*
 * Has a single method, so a view can receive it as a lambda.
 */
package unnamed;

/** The lock screen as its views see it: unlocking removes it, and with exitApp also stops its service. */
public interface LockListener {
    void hideOverlay(boolean exitApp);
}
