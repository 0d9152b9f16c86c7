/*
 * Runs one transcode request on a VideoTranscoder whose progress listener is bound to this
 * callable, then reports the outcome to the service. A normal finish calls complete. An
 * interruption anywhere in the cause chain calls cancel and returns null. Any other throwable
 * calls fail and is rethrown.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ServiceTaskCallable
  implements Callable
{
  public final TranscodeRequest task;
  public final TranscodeService service;
  
  public ServiceTaskCallable(TranscodeExecutor executor, TranscodeService service, TranscodeRequest task)
  {
    this.service = service;
    this.task = task;
  }
  
  @Override
  public Object call() throws Exception
  {
    try
    {
      new VideoTranscoder(new TranscodeProgressListener(this)).transcode(this.task);
      // complete is inside the try, so an exception thrown by complete is also routed to fail or
      // cancel.
      this.service.complete();
    }
    catch (Throwable e)
    {
      // an interruption anywhere in the cause chain counts as a cancellation
      boolean interrupted = e instanceof InterruptedException;
      Throwable cause = e;
      // The walk stops at a cause equal to itself, so a self-referencing cause chain cannot loop.
      // For example, a RuntimeException wrapping an InterruptedException leads to cancel.
      while ((!interrupted) && (cause.getCause() != null) && (!cause.getCause().equals(cause)))
      {
        cause = cause.getCause();
        if (cause instanceof InterruptedException) {
          interrupted = true;
        }
      }
      if (!interrupted)
      {
        if (e instanceof RuntimeException)
        {
          TranscodeLog log = TranscodeExecutor.log;
          this.service.fail(e);
          throw e;
        }
        TranscodeLog log = TranscodeExecutor.log;
        this.service.fail(e);
        throw e;
      }
      TranscodeLog log = TranscodeExecutor.log;
      this.service.cancel();
    }
    return null;
  }
}
