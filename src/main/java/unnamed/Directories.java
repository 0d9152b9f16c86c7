/*
 * Static folder helpers. exists counts a null or empty path as present. create returns what mkdirs
 * returns, which is false when the folder already exists.
 */
package unnamed;

import java.io.File;

/** Folders files are saved into. */
public final class Directories {
    private Directories() {
    }

    public static boolean exists(String directory) {
        return directory == null || directory.isEmpty() || new File(directory).isDirectory();
    }

    /** Creates the folder and its missing parents. */
    public static boolean create(String directory) {
        return new File(directory).mkdirs();
    }
}
