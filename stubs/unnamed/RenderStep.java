// Stand-in for a stage of the ads SDK's task graph (RenderServiceFactory's): lets the code compile and run; no ads task runs, so its future fails at once with "No ad is loaded".
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class RenderStep {
    public final RenderServiceFactory pipeline;

    public RenderStep(RenderServiceFactory pipeline) {
        this.pipeline = pipeline;
    }

    public RenderStep build(RenderRequest request, Executor executor) {
        return this;
    }

    public RenderStep withResult(ListenableFuture<?> result) {
        return this;
    }

    public ListenableFuture currentResult() {
        return build();
    }

    public ListenableFuture build() {
        ResultFuture<Object> result = new ResultFuture<>();
        result.setException(new IllegalStateException("No ad is loaded"));
        return result;
    }
}
