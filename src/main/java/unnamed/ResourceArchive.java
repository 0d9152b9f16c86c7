/*
 * Base of archive readers: subclasses fill the name and size arrays and open entries, while
 * indexOf gives a linear lookup by name.
 */
package unnamed;

import java.io.InputStream;

/** An archive of named entries: their names and sizes, and a stream over each entry. */
public abstract class ResourceArchive implements Disposable {
    /** Entry names with '/' separators and no leading '/'. */
    public String[] entryNames;
    public long[] entrySizes;

    /** A stream over the named entry, or null when the archive has none of that name. */
    public abstract InputStream openEntry(String entryName);

    public abstract long getSize(int index);

    /** Position of the entry in entryNames, else -1; the name is normalised as the entries are. */
    public int indexOf(String name) {
        // Backslashes become slashes and one leading slash is dropped, so a name like \img\a.png
        // matches the entry img/a.png.
        name = name.replace('\\', '/');
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        // A linear scan with an exact, case-sensitive match; entryNames must be filled before this
        // runs.
        for (int i = 0; i < entryNames.length; i++) {
            if (entryNames[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
