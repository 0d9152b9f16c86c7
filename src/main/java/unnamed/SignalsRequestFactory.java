package unnamed;

import java.util.concurrent.Executor;

public final class SignalsRequestFactory
  implements Provider2
{
  public final Provider3<PendingValue<String>> signalsProvider;
  public final Provider3<Executor> executor;
  
  public SignalsRequestFactory(Provider3<PendingValue<String>> signalsProvider, Provider3<Executor> executor)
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
