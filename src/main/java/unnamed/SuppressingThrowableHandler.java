/*
 * Implements addSuppressed by calling Throwable.addSuppressed on the first argument.
 */
package unnamed;

public class SuppressingThrowableHandler extends PlatformSupport {

  @Override
  public void addSuppressed(Throwable throwable, Throwable throwable1) {
    throwable.addSuppressed(throwable1);
  }
}
