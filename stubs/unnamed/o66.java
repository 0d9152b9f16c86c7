// Stand-in for the ads SDK's request-parameter setter: lets the code compile and run; shows/fetches nothing.
package unnamed;

public interface o66 {
    void b(Object target);
}
