/*
 * Wraps a name as a File for use in lists; the constructor only passes the name to File.
 */
package unnamed;

import java.io.File;

/** A list entry that stands for no real file (e.g. the row shown in an empty folder). */
public class PlaceholderFile extends File {
    public PlaceholderFile(String name) {
        super(name);
    }
}
