package unnamed;

import java.security.GeneralSecurityException;

public final class GcmKeyFactory extends KeyFactory {

    public final CtrKeyManager manager;

    public GcmKeyFactory(CtrKeyManager keyManager, Class cls) {
        super(cls);
        this.manager = keyManager;
    }

    /**
     * A format passes only if KeyValidator accepts the key size and the IV size is from 12 to 16
     * inclusive.
     */
    @Override
    public final void validate(ConfigSource2 configSource2) {
        try {
            CtrKeyFormat keyFormat = (CtrKeyFormat) configSource2;
            KeyValidator.validateKeySize(keyFormat.keySize);
            // Missing params fall back to the default instance, whose IV size is then checked the
            // same way.
            int ivSize = (keyFormat.params == null ? CtrParams.DEFAULT_INSTANCE : keyFormat.params).ivSize;
            if (ivSize < 12 || ivSize > 16) {
                throw new GeneralSecurityException("invalid IV size");
            }
        } catch (Throwable thrown) {
            // Checked exceptions propagate unwrapped, so callers still see
            // GeneralSecurityException although this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object buildMessage(ConfigSource2 configSource2) {
        CtrKeyFormat keyFormat = (CtrKeyFormat) configSource2;
        EnumSpec.MessageBuilder builder = (CtrKey.Builder) CtrKey.DEFAULT_INSTANCE.newBuilder();
        CtrParams params = keyFormat.params;
        if (params == null) {
            params = CtrParams.DEFAULT_INSTANCE;
        }
        // The builder's message is copied before each change once it has been built.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        CtrKey.setParams((CtrKey) builder.instance, params);
        // Key bytes are generated from the key size, the value validated in validate.
        byte[] keyBytes = SecureRandomUtil.randomBytes(keyFormat.keySize);
        ByteInput keyValue = ByteInput.copyFrom(keyBytes, 0, keyBytes.length);
        // Every field change repeats the mutability check, because build may run between changes.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        ((CtrKey) builder.instance).keyValue = keyValue;
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        ((CtrKey) builder.instance).version = 0;
        return (CtrKey) (EnumSpec) builder.build();
    }

    @Override
    public final ConfigSource2 parseFrom(ByteInput byteInput) {
        // Parses a format message from bytes using the default registry.
        return (CtrKeyFormat) EnumSpec.parseFrom(CtrKeyFormat.DEFAULT_INSTANCE, byteInput, RegistryLookup.getDefault());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
