/*
 * Registers the LOG and RESULT handlers under "/log" and "/result" on the given AdInstance; any
 * other type fails the cast.
 */
package unnamed;

public final class MessageRouteConfigurer implements RouteConfigurer {
    @Override
    public final void deliver(Object config) {
        RouteRegistry registry = (AdInstance) config;
        registry.registerHandler("/log", MessageHandlers.LOG);
        registry.registerHandler("/result", MessageHandlers.RESULT);
    }
}
