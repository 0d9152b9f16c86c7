/*
 * Factory for XChaCha20Poly1305 keys. It parses a key format from bytes, accepts any format in
 * validate, and builds a new version-0 key holding 32 random bytes.
 */
package unnamed;

public final class ProtoFactory extends KeyFactory {

    @Override
    public final Object buildMessage(ConfigSource2 keyFormat) {
        XChaCha20Poly1305KeyFormat format = (XChaCha20Poly1305KeyFormat) keyFormat;
        EnumSpec.MessageBuilder builder = XChaCha20Poly1305Key.DEFAULT_INSTANCE.newBuilder();
        // The builder has to be made mutable through copy-on-write before each field is set, which
        // is why this check appears again before the key value is set.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        ((XChaCha20Poly1305Key) builder.instance).version = 0;
        // These 32 random bytes are the key material, and copyFrom copies the whole array starting
        // at offset 0.
        byte[] randomBytes = SecureRandomUtil.randomBytes(32);
        ByteInput keyValue = ByteInput.copyFrom(randomBytes, 0, randomBytes.length);
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        XChaCha20Poly1305Key.setKeyValue((XChaCha20Poly1305Key) builder.instance, keyValue);
        return (XChaCha20Poly1305Key) (EnumSpec) builder.build();
    }

    @Override
    public final ConfigSource2 parseFrom(ByteInput key) {
        // Parsing uses the default (empty) extension registry.
        RegistryLookup registry = RegistryLookup.getDefault();
        return (XChaCha20Poly1305KeyFormat) EnumSpec.parseFrom(XChaCha20Poly1305KeyFormat.DEFAULT_INSTANCE, key, registry);
    }

    @Override
    public final void validate(ConfigSource2 keyFormat) {
        XChaCha20Poly1305KeyFormat format = (XChaCha20Poly1305KeyFormat) keyFormat;
    }

    public ProtoFactory(XChaCha20Poly1305KeyManager manager, Class cls) {
        super(cls);
    }
}
