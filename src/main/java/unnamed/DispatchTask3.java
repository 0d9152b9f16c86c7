package unnamed;

public final class DispatchTask3
  implements Runnable
{
  public final Dispatcher target;
  public final AdError job;
  
  @Override
  public final void run()
  {
    Dispatcher target = this.target;
    AdError job = this.job;
    target.owner.host.listener.onError(job);
  }
  
  public DispatchTask3(Dispatcher target, AdError job)
  {
    this.target = target;
    this.job = job;
  }
}
