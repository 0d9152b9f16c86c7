/*
 * Exception type that passes a message, a cause or both straight to WrappedException's
 * constructors.
 */
package unnamed;

public final class ConfigException2 extends WrappedException {
   public ConfigException2(String message) {
      super(message);
   }

   public ConfigException2(String message, Throwable cause) {
      super(message, cause);
   }

   public ConfigException2(Throwable cause) {
      super(cause);
   }
}
