/*
 * Message type holding one KeyFormat field; the shared DEFAULT_INSTANCE is registered at class
 * load and every Builder starts from it.
 */
package unnamed;

/** A KMS envelope AEAD key: its parameters (zzigo) name the KMS key and the data key template. */
public final class KeyMessage extends EnumSpec<KeyMessage, KeyMessage.Builder> {
    public static final KeyMessage DEFAULT_INSTANCE = new KeyMessage();

    static {
        defaultInstances.put(KeyMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Null until set; the default instance leaves it null.
     */
    public KeyFormat zzigo;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Same dispatch as the other messages: a new message, a new Builder for 5, the default for
        // 6, and UnsupportedOperationException otherwise.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyMessage();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends EnumSpec.MessageBuilder<KeyMessage, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
