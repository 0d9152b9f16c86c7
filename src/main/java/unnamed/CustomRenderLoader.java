/*
 * Loads an ad of type AdT through a custom render service. isEligible requires callback params and
 * a request config with a source. loadAd holds a response listener, builds a timed task on that
 * source, and runs the custom-render stage on the executor. It returns a pipeline future that is
 * completed through a shared result future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.annotation.Nullable;

public final class CustomRenderLoader<AdT> implements SourceSupplier<AdT> {
  public final RenderServiceFactory serviceFactory;
  public final ListenableExecutorService executor;
  public final @Nullable ServiceCallback adParams;
  public final CallbackFactory<AdT> callbackFactory;

  public CustomRenderLoader(
      RenderServiceFactory serviceFactory,
      ListenableExecutorService executor, 
      @Nullable ServiceCallback adParams,
      CallbackFactory<AdT> callbackFactory) {
    this.serviceFactory = serviceFactory;
    this.executor = executor;
    this.adParams = adParams;
    this.callbackFactory = callbackFactory;
  }

  @Override
  public final boolean isEligible(
      ResultPair resultPair,
      AppSettings params) {

    // The config is checked before its source field is read, so the short-circuit order avoids a
    // null dereference.
    return (adParams != null) &&
      (params.requestConfig != null) &&
      (params.requestConfig.source != null);
  }

  @Override
  public final ListenableFuture<AdT> loadAd(
      ResultPair resultPair,
      AppSettings appParams) {
    ResultFuture completed = new ResultFuture<AdT>();
    ListenerHolder listener = new ListenerHolder();
    CustomRenderListener responseListener =
      new CustomRenderListener(this,
        completed,
        resultPair,
        appParams,
        listener);
    synchronized (listener) {
      listener.responseListener = responseListener;
    }

    // This assumes what isEligible checks: with a null requestConfig, reading config.timeout
    // throws a NullPointerException.
    RequestConfig4 config = appParams.requestConfig;
    RequestTask task = new RequestTask(
        listener,
        config.timeout,
        config.source);

    RenderStep step = serviceFactory.createBuilder(TaskStage.CUSTOM_RENDER_SYN)
      .build(
        new RenderRequest(new RenderHandler(this, task)),
      executor);
    // The ack stage wraps the syn step's current result, and the returned future resolves through
    // completed, which the response listener holds.
    return step.pipeline.withResponse(TaskStage.CUSTOM_RENDER_ACK, step.currentResult())
      .withResult(completed)
      .build();
  }

}
