/*
 * Provider that builds a new FutureSignalSource on each get call, fetching the signals future and
 * the executor from their own providers at that moment.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class SignalsRequestFactory
  implements Provider<Object>
{
  public final Provider<PendingValue<String>> signalsProvider;
  public final Provider<Executor> executor;
  
  public SignalsRequestFactory(Provider<PendingValue<String>> signalsProvider, Provider<Executor> executor)
  {
    this.signalsProvider = signalsProvider;
    this.executor = executor;
  }
  
  @Override
  public final Object get()
  {
    return new FutureSignalSource(this.signalsProvider.get(), this.executor.get());
  }
}
