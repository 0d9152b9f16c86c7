/*
 * Creates ChaCha20Poly1305 keys from a key format. buildMessage fills a fresh key builder with
 * version 0 and 32 random bytes, then builds it. parseFrom reads a format message from bytes using
 * the default registry.
 */
package unnamed;

public final class KeyFormatFactory extends KeyFactory {

    public KeyFormatFactory(ChaCha20Poly1305KeyManager manager, Class keyClass) {
        super(keyClass);
    }

    @Override
    public final Object buildMessage(ConfigSource2 message) {
        ChaCha20Poly1305KeyFormat format = (ChaCha20Poly1305KeyFormat) message;
        EnumSpec.MessageBuilder builder = (ChaCha20Poly1305Key.Builder)ChaCha20Poly1305Key.DEFAULT_INSTANCE.newBuilder();
        // When the builder has already built, it copies its instance before each change, so a key
        // that was already handed out is not altered.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        ((ChaCha20Poly1305Key)builder.instance).version = 0;
        // 32 bytes is the 256-bit key size that ChaCha20 requires.
        byte[] keyBytes = SecureRandomUtil.randomBytes(32);
        ByteInput keyValue = ByteInput.copyFrom(keyBytes, 0, keyBytes.length);
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        ChaCha20Poly1305Key.setKeyValue((ChaCha20Poly1305Key)builder.instance, keyValue);
        return (ChaCha20Poly1305Key)(EnumSpec)builder.build();
    }

    @Override
    public final ConfigSource2 parseFrom(ByteInput input) {
        RegistryLookup registry = RegistryLookup.getDefault();
        return (ChaCha20Poly1305KeyFormat)EnumSpec.parseFrom(ChaCha20Poly1305KeyFormat.DEFAULT_INSTANCE, input, registry);
    }

    @Override
    public final void validate(ConfigSource2 message) {
        ChaCha20Poly1305KeyFormat format = (ChaCha20Poly1305KeyFormat)message;
    }

}
