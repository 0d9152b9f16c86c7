// Stand-in for the ads SDK's web-view message handler (a named message with its parameters): lets the code compile and run; no ad web view sends messages.
package unnamed;

import java.util.Map;

public interface RouteHandler<T> {
    void onEvent(T target, Map<String, String> params);
}
