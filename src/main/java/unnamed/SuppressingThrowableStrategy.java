/*
 * Records a suppressed throwable by attaching it to the primary one through
 * Throwable.addSuppressed.
 */
package unnamed;

public final class SuppressingThrowableStrategy
  extends SuppressionHandler
{
  @Override
  public final void recordSuppressed(Throwable primary, Throwable suppressed)
  {
    primary.addSuppressed(suppressed);
  }
}
