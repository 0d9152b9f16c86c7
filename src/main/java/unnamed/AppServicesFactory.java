package unnamed;

import android.content.Context;

/**
 * get() builds a new AppServices on each call, fetching every dependency afresh.
 */
public final class AppServicesFactory implements Provider2 {
  public final Provider4<ConfigStore> barProvider;
  public final Provider4<ClockSource> configProvider;
  public final Provider4<AdapterFactory<EventKey, EventValue>> dataProvider;
  public final Provider4<EventBus> eventProvider;
  public final Provider4<ServiceFactory> factoryProvider;
  public final Provider4<Context> contextProvider;
  public final Provider4<DataFormatter> dfProvider;
  public final Provider4<TimerService> timerProvider;

  public AppServicesFactory(Provider4<Context> contextProvider,
                            Provider4<ClockSource> configProvider,
                            Provider4<ConfigStore> barProvider,
                            Provider4<AdapterFactory<EventKey, EventValue>> dataProvider,
                            Provider4<EventBus> eventProvider,
                            Provider4<ServiceFactory> factoryProvider,
  Provider4<TimerService> timerProvider,
  Provider4<DataFormatter> dfProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.barProvider = barProvider;
    this.dataProvider = dataProvider;
    this.eventProvider = eventProvider;
    this.factoryProvider = factoryProvider;
    this.timerProvider = timerProvider;
    this.dfProvider = dfProvider;
  }

  @Override
public final Object get() {
    // AppServices takes timer before formatter, matching this constructor's parameter order rather
    // than its field order.
    return new AppServices(contextProvider.get(), configProvider.get(),
        barProvider.get(), dataProvider.get(), eventProvider.get(),
        factoryProvider.get(), timerProvider.get(), dfProvider.get());
  }
}
