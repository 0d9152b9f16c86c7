/*
 * Static helpers: needsQuoting decides and quote applies the quoting of a sheet name. The path
 * helpers split on whichever of '/' and '\\' comes later, with getExtension built on getFileName
 * and getParent on getDirectory.
 */
package unnamed;

/** Sheet-name quoting for formulas, and the parts of file paths. */
public final class SheetNames {
    private SheetNames() {
    }

    /** Whether a sheet name must be quoted in a reference: it is empty, starts with a digit or has other than letters, digits, '_' and '.'. */
    public static boolean needsQuoting(String name) {
        if (name.isEmpty() || Character.isDigit(name.charAt(0))) {
            return true;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                return true;
            }
        }
        return false;
    }

    /** The name as written in a reference: in single quotes, with quotes doubled, when it needs quoting. */
    public static String quote(String name) {
        // Example: O'Neil holds a quote, so it needs quoting and becomes 'O''Neil'.
        return needsQuoting(name) ? "'" + name.replace("'", "''") + "'" : name;
    }

    private static int lastSeparator(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }

    /** The last part of the path. */
    public static String getFileName(String path) {
        // With no separator lastSeparator is -1, so the whole path comes back; a path ending in a
        // separator gives an empty name.
        return path.substring(lastSeparator(path) + 1);
    }

    /** The folder part of the path, without the last separator; empty when there is none. */
    public static String getDirectory(String path) {
        int i = lastSeparator(path);
        // For "a/b\\c.txt" the later separator is the backslash, giving "a/b".
        return i < 0 ? "" : path.substring(0, i);
    }

    public static String getParent(String path) {
        return getDirectory(path);
    }

    /** The extension of the file name with its dot, such as ".xlsx"; empty when there is none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        // Searching only the file name keeps a dot in a folder such as "x.y/z" from counting;
        // "t.tar.gz" gives ".gz".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
