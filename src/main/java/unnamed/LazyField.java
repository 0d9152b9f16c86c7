/*
 * Adds only fail(), which always throws IllegalStateException; the pending, value and cachedBytes
 * fields come from LazyHolder.
 */
package unnamed;

/** A lazily parsed field of a MessageSet; its map entries (LazyFieldEntry) hand it out and replace it. */
public class LazyField extends LazyHolder {
    /** A lazy field's message is never read back through its map entry: this runtime keeps no parser for MessageSet items. */
    public static void fail() {
        throw new IllegalStateException("LazyField values of a MessageSet can't be read");
    }
}
