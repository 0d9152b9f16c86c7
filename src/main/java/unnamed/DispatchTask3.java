/*
 * Runnable that, when run, hands the stored AdError to the error listener reached through
 * target.owner.host.
 */
package unnamed;

public final class DispatchTask3
  implements Runnable
{
  public final Dispatcher target;
  public final AdError job;
  
  @Override
  public final void run()
  {
    this.target.owner.host.listener.onError(this.job);
  }
  
  public DispatchTask3(Dispatcher target, AdError job)
  {
    this.target = target;
    this.job = job;
  }
}
