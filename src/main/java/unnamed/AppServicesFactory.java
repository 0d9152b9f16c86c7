/*
 * Builds a new AppServices each time get() is called, taking one value from each of eight injected
 * providers. The constructor only stores the providers, so nothing is resolved until get() runs.
 * Field names do not follow the types they provide: barProvider supplies the ConfigStore and
 * configProvider the ClockSource.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class AppServicesFactory implements Provider<Object> {
  public final Provider<ConfigStore> barProvider;
  public final Provider<ClockSource> configProvider;
  public final Provider<AdapterFactory<EventKey, EventValue>> dataProvider;
  public final Provider<EventBus> eventProvider;
  public final Provider<ServiceFactory> factoryProvider;
  public final Provider<Context> contextProvider;
  public final Provider<DataFormatter> dfProvider;
  public final Provider<TimerService> timerProvider;

  public AppServicesFactory(Provider<Context> contextProvider,
                            Provider<ClockSource> configProvider,
                            Provider<ConfigStore> barProvider,
                            Provider<AdapterFactory<EventKey, EventValue>> dataProvider,
                            Provider<EventBus> eventProvider,
                            Provider<ServiceFactory> factoryProvider,
  Provider<TimerService> timerProvider,
  Provider<DataFormatter> dfProvider) {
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
    // Every call asks all eight providers afresh and passes their values in a fixed order:
    // context, clock, config store, adapter factory, event bus, service factory, timer, formatter.
    // Whether two AppServices share collaborators depends only on those providers.
    return new AppServices(contextProvider.get(), configProvider.get(),
        barProvider.get(), dataProvider.get(), eventProvider.get(),
        factoryProvider.get(), timerProvider.get(), dfProvider.get());
  }
}
