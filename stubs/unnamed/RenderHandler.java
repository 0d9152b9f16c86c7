// Stand-in for the ads SDK's step that hands a custom-rendering request to the app's renderer: lets the code compile and run; hands nothing on, as no ad is rendered.
package unnamed;

public final class RenderHandler {
    public RenderHandler(CustomRenderLoader<?> loader, RequestTask task) {
    }
}
