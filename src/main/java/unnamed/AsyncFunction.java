package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Turns a value into a future of another value. */
public interface AsyncFunction<I, O> {
    ListenableFuture<O> apply(I input) throws Exception;
}
