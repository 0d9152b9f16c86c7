// Stand-in for the ads SDK's JS message routes (a handler per message path): lets the code compile and run; no JS engine sends messages.
package unnamed;

public interface RouteRegistry {
    void registerHandler(String path, RouteHandler<?> handler);
}
