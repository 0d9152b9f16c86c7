/*
 * Holds a keyset's primary entry; each entry computes its output prefix once, from its prefix type
 * and key id, in the constructor.
 */
package unnamed;

import java.nio.ByteBuffer;

/** The primitives of a keyset, with the primary one that new output is made with. */
public final class KeyHandle<P> {
    public final Entry<P> primary;

    public KeyHandle(Entry<P> primary) {
        this.primary = primary;
    }

    /** A key's primitive, its output prefix type and the prefix that marks output made with it. */
    public static final class Entry<P> {
        public final P primitive;
        public final PrefixType prefixType;
        public final byte[] identifier;

        public Entry(P primitive, PrefixType prefixType, int keyId) {
            this.primitive = primitive;
            this.prefixType = prefixType;
            // ByteBuffer writes keyId big-endian after a marker byte: TINK with keyId 1 gives 01
            // 00 00 00 01, LEGACY or CRUNCHY gives 00 00 00 00 01, and any other type an empty
            // prefix. A null prefixType throws NullPointerException.
            switch (prefixType) {
                case TINK:
                    identifier = ByteBuffer.allocate(5).put((byte) 1).putInt(keyId).array();
                    break;
                case LEGACY:
                case CRUNCHY:
                    identifier = ByteBuffer.allocate(5).put((byte) 0).putInt(keyId).array();
                    break;
                default:
                    identifier = new byte[0];
            }
        }

        public byte[] getIdentifier() {
            // Returns a copy so callers can't alter the stored prefix.
            return identifier.clone();
        }
    }
}
