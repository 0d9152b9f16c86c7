/*
 * Callbacks for start, stop, pause, resume and destroy, plus one for a received message with a
 * request and two strings.
 */
package unnamed;

public interface LifecycleListener3 {
    void onMessageReceived(Request request, String str, String str2);

    void onStop();

    void onStart();

    void onResume2();

    void onPause2();

    void onDestroy();
}
