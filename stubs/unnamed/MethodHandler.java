// Stand-in for the ads SDK's handler of ad-web-view method calls: lets the code compile and run; no ad web view runs, so no method is called.
package unnamed;

public interface MethodHandler {
    void invokeMethod(String name, String[] args);
}
