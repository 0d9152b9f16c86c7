/*
 * Receives each ad error and passes it to the inherited dispatch, wrapped in a DelegatingConsumer
 * built from that error.
 */
package unnamed;

import java.util.Set;

public final class AdSignalsListener extends ObservableSet<AdErrorListener> implements AdErrorListener{

  public AdSignalsListener(Set<ExecutorTask<AdErrorListener>> executors) {
    super(executors);
  }

  @Override
  public final void onAdError(final AdError adError) {
    dispatch(new DelegatingConsumer(adError));
  }
  
}
