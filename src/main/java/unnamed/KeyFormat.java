/*
 * Message type whose shared DEFAULT_INSTANCE is registered in defaultInstances when the class
 * loads; builders start from that default.
 */
package unnamed;

/**
 * Format of a KMS envelope AEAD key: zzigq is the URI of the key-encryption key held by the KMS,
 * zzigr the serialized template of the data keys.
 */
public final class KeyFormat extends EnumSpec<KeyFormat, KeyFormat.Builder> {
    public static final KeyFormat DEFAULT_INSTANCE = new KeyFormat();

    static {
        defaultInstances.put(KeyFormat.class, DEFAULT_INSTANCE);
    }

    /**
     * Starts as an empty string rather than null.
     */
    public String zzigq = "";
    public ByteSequence zzigr;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // NEW_MUTABLE_INSTANCE gives a new empty message, code 5 a new Builder and code 6 the
        // shared default; any other code throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyFormat();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends EnumSpec.MessageBuilder<KeyFormat, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
