// Stand-in for a stage of the ads SDK's task graph still waiting for its input: lets the code compile and run; no ads task runs.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public class ResponseChain {
    public final ResponseNormalizer stage;

    public ResponseChain(ResponseNormalizer stage) {
        this.stage = stage;
    }

    public ResponseBuilder withInput(ListenableFuture<?> input) {
        return new ResponseBuilder(stage);
    }
}
