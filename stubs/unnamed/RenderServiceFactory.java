// Stand-in for the ads SDK's task graph as the custom-render loader drives it: lets the code compile and run; no ads task runs, so every stage's future fails at once with "No ad is loaded".
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public class RenderServiceFactory {
    public RenderStep createBuilder(TaskStage stage) {
        return new RenderStep(this);
    }

    public RenderStep withResponse(TaskStage stage, ListenableFuture<?> input) {
        return new RenderStep(this);
    }
}
