// Stand-in for Firebase's component container: lets the code compile and run; it holds no components.
package unnamed;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
