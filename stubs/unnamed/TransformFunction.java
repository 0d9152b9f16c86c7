// Stand-in for the ads SDK's call into its JS engine (the function the owner's tag names, with the owner's converters): lets the code compile and run; no engine runs, so the call fails at once.
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class TransformFunction<O> implements AsyncFunction<Object, O> {
    public final FutureTransform<?, O> owner;
    public final Object input;

    public TransformFunction(FutureTransform<?, O> owner, Object input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public ListenableFuture<O> apply(Object engine) {
        return new ImmediateFuture.Failed<>(new IllegalStateException("no ads JS engine for " + owner.tag));
    }
}
