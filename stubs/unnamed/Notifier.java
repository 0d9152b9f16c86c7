// Stand-in for the ads SDK's ad-closed listener interface: lets the code compile and run; no ad closes, so nothing calls it.
package unnamed;

public interface Notifier {
    default void onNotify() {
    }
}
