/*
 * Holds one static boolean flag whose default is false.
 */
package unnamed;

public final class LoggingFlags {
   public static Flag<Boolean> verboseLogEnabled;

   static {
      verboseLogEnabled = Flag.ofBoolean("gads:log:verbose_enabled", false);
   }
}
