/*
 * Builds the office folder under the context's cache dir on the first call and returns that same
 * File afterwards; synchronized so concurrent first calls share one File.
 */
package unnamed;

import java.io.File;

/** Makes sure the app's cache folder exists before anything writes to it. */
public class StartupCache {
    private static File dir;

    public static synchronized File load() {
        if (dir == null) {
            dir = new File(ContextHolder.get().getCacheDir(), "office");
            dir.mkdirs();
        }
        return dir;
    }
}
