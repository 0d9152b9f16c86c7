/*
 * Holds one shared DefaultInstance, created when this class is initialized.
 */
package unnamed;

public final class DefaultHolder2
{
  public static final DefaultInstance DEFAULT_INSTANCE = new DefaultInstance();
}
