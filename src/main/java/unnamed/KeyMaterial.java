/*
 * Message type with no fields of its own; its DEFAULT_INSTANCE is registered in defaultInstances
 * at class load and seeds every Builder.
 */
package unnamed;

/** Key material a KeyResponse carries. */
public final class KeyMaterial extends EnumSpec<KeyMaterial, KeyMaterial.Builder> {
    public static final KeyMaterial DEFAULT_INSTANCE = new KeyMaterial();

    static {
        defaultInstances.put(KeyMaterial.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Code 5 yields a new Builder and code 6 the shared default; unknown codes throw
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyMaterial();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends EnumSpec.MessageBuilder<KeyMaterial, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
