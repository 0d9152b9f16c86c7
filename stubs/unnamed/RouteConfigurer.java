// Stand-in for the ads SDK's JS engine callback (given the engine, or its failure): lets the code compile and run; no engine is made.
package unnamed;

public interface RouteConfigurer<T> {
    void deliver(T target);
}
