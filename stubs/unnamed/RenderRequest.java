// Stand-in for the ads SDK's task-graph step running a RenderHandler: lets the code compile and run; no ads task runs.
package unnamed;

public final class RenderRequest {
    public final RenderHandler handler;

    public RenderRequest(RenderHandler handler) {
        this.handler = handler;
    }
}
