/*
 * Holds one shared DefaultConfig, created when the class is initialized.
 */
package unnamed;

public final class DefaultHolder {

      public static final DefaultConfig DEFAULT = new DefaultConfig();
}
