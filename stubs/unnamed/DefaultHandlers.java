// Stand-in for the ads SDK's default JS message handlers: lets the code compile and run; no JS engine sends messages, so they do nothing.
package unnamed;

public final class DefaultHandlers {
    public static final RouteHandler<Object> resultHandler = (target, params) -> { };
}
