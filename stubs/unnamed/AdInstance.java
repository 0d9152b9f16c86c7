// Stand-in for the ads SDK's JS engine: lets the code compile and run; no engine is ever made.
package unnamed;

public interface AdInstance extends RouteRegistry {
    void destroy();

    Object getInfo();
}
