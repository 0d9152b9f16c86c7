/*
 * Holds the write and read external-storage permission names, write first, in one shared static
 * array; the private constructor prevents instances.
 */
package unnamed;

import android.Manifest;

/** The permissions the file tools ask for before reading and writing shared storage. */
public final class StoragePermissions {
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private StoragePermissions() {
    }
}
