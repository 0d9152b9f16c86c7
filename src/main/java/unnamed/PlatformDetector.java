/*
 * Checks once, at class load, for libcore.io.Memory and for the Robolectric class by reflection.
 * The libcore class counts as usable only when it was found and Robolectric is absent.
 */
package unnamed;

public final class PlatformDetector {
  public static final Class<?> memoryClass;
  public static final boolean isRobolectric;

  static {
    Class<?> robolectricClass = null;
    Class<?> clazz = null;
    try {
      clazz = Class.forName("libcore.io.Memory");
    } catch (Throwable ignore) {}
    memoryClass = clazz;

    try {
      robolectricClass = Class.forName("org.robolectric.Robolectric");
    } catch (Throwable ignore) {}
    isRobolectric = robolectricClass != null;
  }

  public static boolean isLibcoreMemoryAvailable() {
    return memoryClass != null && !isRobolectric;
  }
}
