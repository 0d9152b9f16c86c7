// Stand-in for Firebase's restricted component container: lets the code compile and run; no Firebase runs here, so it has no component to give (null).
package unnamed;

public class RestrictedComponentContainer implements ComponentContainer {
    @Override
    public <T> T get(Class<T> type) {
        // Always null; Firebase's gives the declared component or throws.
        return null;
    }
}
