/*
 * Message type with no declared fields. dispatch answers the runtime's requests by mapping op
 * through EnumIndexMap4.ordinalMap. The static block registers the single default instance that
 * the Builder and the parser start from.
 */
package unnamed;

/** The app info message of a ProtoMessage2: a lite message whose fields the code doesn't show. */
public final class AppInfo extends MessageBase<AppInfo, AppInfo.Builder> implements MessageLike {
    public static final AppInfo DEFAULT_INSTANCE;
    public static volatile MessageParser<AppInfo> PARSER;

    @Override
    public final Object dispatch(int op, Object arg0, Object arg1) {
        // op is 1-based into ordinalMap. A mapped value outside 1..7 throws
        // UnsupportedOperationException.
        switch (EnumIndexMap4.ordinalMap[op - 1]) {
            case 1:
                return new AppInfo();
            case 2:
                return new Builder();
            case 3:
                // The schema info has an empty descriptor and no objects, which matches a message
                // with no fields.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked lazy initialisation: PARSER is volatile, so a parser stored
                // inside the lock is seen fully built by unlocked readers, and only one is ever
                // stored.
                MessageParser<AppInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (AppInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageBase.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Always answers the byte 1.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs at class load, before any dispatch call or Builder, so DEFAULT_INSTANCE is already
        // set when case 4 or a Builder reads it.
        AppInfo instance = new AppInfo();
        DEFAULT_INSTANCE = instance;
        MessageBase.defaultInstances.put(AppInfo.class, instance);
    }

    public static final class Builder extends MessageBase.BuilderBase<AppInfo, Builder> implements MessageLike {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
