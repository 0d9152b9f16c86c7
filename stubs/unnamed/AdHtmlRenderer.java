// Stand-in for the ads SDK's loader of an ad's HTML into its web view: lets the code compile and run; loads nothing, so the render fails at once.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class AdHtmlRenderer {
    private AdHtmlRenderer() {
    }

    public static ListenableFuture<Object> render(ViewHolder view, String baseUrl, String body) {
        ResultFuture<Object> rendered = new ResultFuture<>();
        rendered.setException(new IllegalStateException("No ad is loaded"));
        return rendered;
    }
}
