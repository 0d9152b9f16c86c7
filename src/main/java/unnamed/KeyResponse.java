/*
 * Message type holding KeyMaterial; setMaterial writes the field directly, and defaultInstance is
 * registered at class load for builders to start from.
 */
package unnamed;

/** Response part of a KeyRequest: the key material. */
public final class KeyResponse extends EnumSpec<KeyResponse, KeyResponse.Builder> {
    public static final KeyResponse defaultInstance = new KeyResponse();

    static {
        defaultInstances.put(KeyResponse.class, defaultInstance);
    }

    public KeyMaterial material;

    public static void setMaterial(KeyResponse response, KeyMaterial material) {
        // getClass() on null throws NullPointerException, so a null material is rejected before
        // the field changes.
        material.getClass();
        response.material = material;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // A new message, a new Builder for 5, the default for 6; other codes throw.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyResponse();
            case 5:
                return new Builder();
            case 6:
                return defaultInstance;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends EnumSpec.MessageBuilder<KeyResponse, Builder> {
        public Builder() {
            super(KeyResponse.defaultInstance);
        }
    }
}
