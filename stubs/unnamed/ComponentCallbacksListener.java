// Stand-in for the ads SDK's in-app (component callbacks) listener type: lets the code compile and run; no ad receives callbacks.
package unnamed;

public interface ComponentCallbacksListener {
}
