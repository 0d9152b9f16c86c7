/*
 * Builds loader requests: each createLoader call fills the shared request builder with the call's
 * arguments, attaches the stored listeners and token store to a fresh LoaderRequest from
 * appComponent, and returns the future from its create, commit and enqueue chain.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.os.Bundle;

final public class RequestLoaderFactory extends BaseLoaderFactory<LoaderResult> {

  public final TokenStore callback;
  public final ConfigStore appComponent;
  public final RequestConfig3.Builder requestBuilder;
  public final EventListenersConfig listeners;

  public RequestLoaderFactory(ConfigStore appComponent,
                            RequestConfig3.Builder requestBuilder, TokenStore listeners,
      EventListenersConfig callback) {
    this.appComponent = appComponent;
    this.requestBuilder = requestBuilder;
    // Parameter and field names are crossed: the TokenStore parameter named listeners is stored in
    // callback, and the EventListenersConfig named callback in listeners.
    this.callback = listeners;
    this.listeners = callback;
  }

  @Override
  public final ListenableFuture<LoaderResult> createLoader(AdRequestParameters logger,
      Bundle extras) {

    final LoaderRequest loader = appComponent.newRequest();

    // The builder is shared by every call, so each call overwrites requestInfo and extras before
    // building.
    requestBuilder.requestInfo = logger;
    requestBuilder.extras = extras;

    loader.request = requestBuilder.build();
    loader.setListeners(listeners);
    loader.setTokenStore(callback);

    return loader
        .create()
        .commit()
        .enqueue();
  }
}
