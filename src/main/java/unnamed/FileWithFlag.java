/*
 * Pairs a file with a recursive flag; only the file has a getter, and the flag is read through its
 * public field.
 */
package unnamed;

import java.io.File;

public class FileWithFlag {
    public File file;
    public boolean recursive;

    public FileWithFlag(File file, boolean recursive) {
        this.file = file;
        this.recursive = recursive;
    }

    public File getFile() {
        return this.file;
    }
}
