// Stand-in for the ads SDK's JS engine result callback holder: lets the code compile and run; no engine gives results.
package unnamed;

public class ResultDelegate {
    public RouteConfigurer<Object> callback;
}
