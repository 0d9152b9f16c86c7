// Stand-in for the ads SDK's app-event listener: lets the code compile and run; receives nothing.
package unnamed;

public interface AppEventCallback {
    void onAppEvent(String name, String value);
}
