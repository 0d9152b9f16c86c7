/*
 * Attaches a suppressed exception by looking up Throwable.addSuppressed at run time, so this code
 * also loads where that method does not exist.
 */
package unnamed;

import java.lang.reflect.Method;

/** Platform-specific pieces; this base reaches Throwable.addSuppressed by reflection where the platform has it. */
public class PlatformSupport {
    public void addSuppressed(Throwable throwable, Throwable suppressed) {
        try {
            // A missing method raises NoSuchMethodException, which is caught, and the suppressed
            // exception is then dropped.
            Method m = Throwable.class.getMethod("addSuppressed", Throwable.class);
            m.invoke(throwable, suppressed);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
