/*
 * Registers DefaultHandlers.resultHandler under the "/result" path on an AdInstance passed in as
 * Object.
 */
package unnamed;

public final class ResultPathInjector implements RouteConfigurer {
    @Override
    public final void deliver(Object obj) {
        ((AdInstance) obj).registerHandler("/result", DefaultHandlers.resultHandler);
    }
}
