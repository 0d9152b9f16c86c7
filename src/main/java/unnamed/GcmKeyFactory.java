package unnamed;

import java.security.GeneralSecurityException;

public final class GcmKeyFactory extends ql6 {

    public final mm6 manager;

    public GcmKeyFactory(mm6 keyManager, Class cls) {
        super(cls);
        this.manager = keyManager;
    }

    /**
     * A format passes only if KeyValidator accepts zzicn and the IV size is from 12 to 16
     * inclusive.
     */
    @Override
    public final void a(ConfigSource2 configSource2) {
        try {
            KeyFormatMessage keyFormat = (KeyFormatMessage) configSource2;
            KeyValidator.validate(keyFormat.zzicn);
            // Missing params fall back to the default instance, whose IV size is then checked the
            // same way.
            int ivSize = (keyFormat.zzicx == null ? KeyParamsMessage.DEFAULT_INSTANCE : keyFormat.zzicx).zzida;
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
    public final Object b(ConfigSource2 configSource2) {
        KeyFormatMessage keyFormat = (KeyFormatMessage) configSource2;
        EnumSpec.MessageBuilder builder = (KeyMessage.MessageBuilder2) KeyMessage.DEFAULT_INSTANCE.createBuilder();
        KeyParamsMessage params = keyFormat.zzicx;
        if (params == null) {
            params = KeyParamsMessage.DEFAULT_INSTANCE;
        }
        // The builder's message is copied before each change once it has been built.
        if (builder.isBuilt) {
            builder.ensureMutable();
            builder.isBuilt = false;
        }
        KeyMessage.setParams((KeyMessage) builder.message, params);
        // Key bytes are generated from zzicn, the value validated in a.
        byte[] keyBytes = KeyBytes.generate(keyFormat.zzicn);
        ByteInput keyValue = ByteInput.fromBytes(keyBytes, 0, keyBytes.length);
        // Every field change repeats the mutability check, because build may run between changes.
        if (builder.isBuilt) {
            builder.ensureMutable();
            builder.isBuilt = false;
        }
        ((KeyMessage) builder.message).zzick = keyValue;
        if (builder.isBuilt) {
            builder.ensureMutable();
            builder.isBuilt = false;
        }
        ((KeyMessage) builder.message).zzicj = 0;
        return (KeyMessage) (EnumSpec) builder.build();
    }

    @Override
    public final ConfigSource2 c(ByteInput byteInput) {
        // Parses a format message from bytes using the default registry.
        return (KeyFormatMessage) EnumSpec.parseFrom(KeyFormatMessage.DEFAULT_INSTANCE, byteInput, RegistryLookup.getDefault());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
