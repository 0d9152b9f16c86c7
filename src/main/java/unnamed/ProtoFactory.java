package unnamed;

public final class ProtoFactory extends ql6 {

    @Override
    public final Object b(ConfigSource2 keyFormat) {
        qr6 format = (qr6) keyFormat;
        EnumSpec.MessageBuilder builder = KeyFormat.DEFAULT_INSTANCE.newBuilder();
        // A builder marked built is copied before each mutation, so already built messages stay
        // unchanged.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        ((KeyFormat) builder.instance).version = 0;
        // The key value is 32 fresh random bytes. Version is fixed at 0.
        byte[] randomBytes = SecureRandomUtil.randomBytes(32);
        xt6 keyValue = xt6.x(randomBytes, 0, randomBytes.length);
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        KeyFormat.setKeyValue((KeyFormat) builder.instance, keyValue);
        return (KeyFormat) (EnumSpec) builder.buildPartial();
    }

    @Override
    public final ConfigSource2 c(xt6 key) {
        // Parsing uses an empty extension registry.
        RegistryLookup registry = RegistryLookup.getEmptyRegistry();
        return (qr6) EnumSpec.parseFrom(qr6.zzihe, key, registry);
    }

    @Override
    public final void a(ConfigSource2 keyFormat) {
        qr6 format = (qr6) keyFormat;
    }

    public ProtoFactory(jn6 manager, Class cls) {
        super(cls);
    }
}
