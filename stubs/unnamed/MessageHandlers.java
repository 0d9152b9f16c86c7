// Stand-in for the ads SDK's JS engine message handlers (log and result messages): lets the code compile and run; no JS engine sends messages, so they do nothing.
package unnamed;

public final class MessageHandlers {
    public static final RouteHandler<Object> LOG = (target, params) -> { };
    public static final RouteHandler<Object> RESULT = (target, params) -> { };
}
