/*
 * Async function that, given an input, chains a TransformFunction holding this instance and the
 * input onto the stored future. It runs on the shared ThreadPools executor and returns the chained
 * future.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureTransform<I, O> implements AsyncFunction<I, O> {
  public final ListenableFuture<ListenableFuture> future;
  public final String tag;
  public final InputConverter<I> inputConverter;
  public final OutputConverter<O> outputConverter;

  public FutureTransform(ListenableFuture<ListenableFuture> future, String tag, InputConverter<I> inputConverter, OutputConverter<O> outputConverter) {
    this.future = future;
    this.tag = tag;
    this.inputConverter = inputConverter;
    this.outputConverter = outputConverter;
  }

  @Override
  public final ListenableFuture<O> apply(I input) {
    return FutureUtils.transformAsync(this.future, new TransformFunction(this, input), ThreadPools.executor);
  }
}
