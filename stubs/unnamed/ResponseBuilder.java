// Stand-in for a stage of the ads SDK's task graph: lets the code compile and run; no ads task runs, so the stage's future fails at once with "No ad is loaded".
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ResponseBuilder<T> {
    public final ResponseNormalizer stage;

    public ResponseBuilder(ResponseNormalizer stage) {
        this.stage = stage;
    }

    public ResponseBuilder then(AsyncFunction<?, ?> step) {
        return this;
    }

    public ResponseBuilder transform(AsyncFunction<?, ?> step, Executor executor) {
        return this;
    }

    public ResponseBuilder<T> withTimeout(long timeout, TimeUnit unit) {
        return this;
    }

    public ListenableFuture<T> build() {
        ResultFuture<T> result = new ResultFuture<>();
        result.setException(new IllegalStateException("No ad is loaded"));
        return result;
    }
}
