/*
 * Message type with a single KeyResponse field, set through its Builder; the shared
 * DEFAULT_INSTANCE is registered at class load.
 */
package unnamed;

/** A request carrying a KeyResponse. */
public final class KeyRequest extends EnumSpec<KeyRequest, KeyRequest.Builder> {
    public static final KeyRequest DEFAULT_INSTANCE = new KeyRequest();

    static {
        defaultInstances.put(KeyRequest.class, DEFAULT_INSTANCE);
    }

    public KeyResponse response;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Codes map as in the sibling messages; anything unknown throws.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyRequest();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends EnumSpec.MessageBuilder<KeyRequest, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setResponse(KeyResponse.Builder response) {
            // Only the first change after a build calls copyOnWrite, since isBuilt is cleared
            // here; the argument builder is built at once and its result stored.
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            instance.response = response.build();
            return this;
        }
    }
}
