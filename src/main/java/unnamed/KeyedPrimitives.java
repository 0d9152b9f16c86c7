/*
 * Holds a keyset's primary entry, each entry pairing a primitive instance with its output prefix.
 */
package unnamed;

/** The primitives of a keyset; primary is the one new output is made with. */
public final class KeyedPrimitives<P> {
    public static final class Entry<P> {
        public final P instance;
        public final byte[] prefix;

        public Entry(P instance, byte[] prefix) {
            this.instance = instance;
            this.prefix = prefix;
        }

        /** The output prefix that names this entry's key (empty for raw keys). */
        public byte[] getPrefix() {
            // Copied on each call so callers can't change the stored prefix.
            return prefix.clone();
        }
    }

    public Entry<P> primary;
}
