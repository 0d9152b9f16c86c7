// Stand-in for the ads SDK's task graph (the stages an ad request and its response go through): lets the code compile and run; no ads task runs, so every stage's future fails at once with "No ad is loaded".
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class ResponseNormalizer {
    public final Executor executor = MoreExecutors.directExecutor();

    public ResponseChain begin(TaskStage stage) {
        return new ResponseChain(this);
    }

    public ResponseBuilder begin(TaskStage stage, ListenableFuture<?> input) {
        return new ResponseBuilder(this);
    }
}
