/*
 * Abstract callbacks for a failure and for a throwable suppressed alongside one.
 */
package unnamed;

public abstract class FailureHandler {

  public abstract void onFailure(Throwable leak);

  public abstract void onSuppressed(Throwable leak, Throwable suppressed);
}
