// Stand-in for Firebase's component container: lets the code compile and run; it holds no components.
package unnamed;

public interface jt8 {
    <T> T a(Class<T> type);
}
