// Stand-in for the ads SDK's empty JS engine callback: lets the code compile and run; does nothing.
package unnamed;

public class DefaultRouteConfigurer<T> implements RouteConfigurer<T> {
    @Override
    public void deliver(T target) {
    }
}
