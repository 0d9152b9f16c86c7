/*
 * Supplies the signals future. When the SIGNALS_ENABLED setting is on, it submits a SignalsTask
 * built from this object to the task executor; otherwise it returns an already-completed null
 * result.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalsFetcherTask implements ComponentBuilderProvider<SignalsResult> {

  public final ListenableExecutorService taskExecutor;

  public final ScheduledExecutorService scheduler;

  public String sessionKey;

  public final SignalSourceProvider  signalSource;

  public final Context context;

  public final AdRequestParameters configStore;

  public final SignalProvider signalProvider;

  public SignalsFetcherTask(ListenableExecutorService taskExecutor, ScheduledExecutorService scheduler,
                     String sessionKey, SignalSourceProvider signalSource, Context context,
                     AdRequestParameters configStore, SignalProvider signalProvider) {
    this.taskExecutor = taskExecutor;
    this.scheduler = scheduler;
    this.sessionKey = sessionKey;
    this.signalSource = signalSource;
    this.context = context;
    this.configStore = configStore;
    this.signalProvider = signalProvider;
  }

  @Override
  public final ListenableFuture<SignalsResult> createBuilder() {

    // The setting is unboxed in the if test, so a null value throws NullPointerException rather
    // than counting as disabled.
    Boolean isEnabled = AppComponent2.instance.settings.get(SettingsKeys.SIGNALS_ENABLED);
    if (isEnabled) {
      return AdUtil.submit(new SignalsTask(this), taskExecutor);
    }
    return AdUtil.immediateResult(null);
  }
}
