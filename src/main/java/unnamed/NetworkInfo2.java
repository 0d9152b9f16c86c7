/*
 * A lite message with no fields. dispatch answers the runtime's requests for a new instance, a
 * builder, the schema, the default instance, the parser and the initialization state. The static
 * block creates and registers the default instance.
 */
package unnamed;

/** The network info message of a ProtoMessage2: a lite message whose fields the code doesn't show. */
public final class NetworkInfo2 extends MessageBase<NetworkInfo2, NetworkInfo2.Builder> implements MessageLike {
    public static final NetworkInfo2 DEFAULT_INSTANCE;
    public static volatile MessageParser<NetworkInfo2> PARSER;

    @Override
    public final Object dispatch(int op, Object arg0, Object arg1) {
        // op is mapped through ordinalMap first, so the cases follow that table rather than op
        // itself.
        switch (EnumIndexMap4.ordinalMap[op - 1]) {
            case 1:
                return new NetworkInfo2();
            case 2:
                return new Builder();
            case 3:
                // The schema lists no field objects.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile, and the second read inside the lock
                // stops two threads from both creating a parser.
                MessageParser<NetworkInfo2> parser = PARSER;
                if (parser == null) {
                    synchronized (NetworkInfo2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageBase.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Always reports 1.
                return (byte) 1;
            case 7:
                return null;
            default:
                // Any other mapped value throws.
                throw new UnsupportedOperationException();
        }
    }

    static {
        NetworkInfo2 instance = new NetworkInfo2();
        DEFAULT_INSTANCE = instance;
        // Registers the instance under its class so the message runtime can find the default
        // instance.
        MessageBase.defaultInstances.put(NetworkInfo2.class, instance);
    }

    public static final class Builder extends MessageBase.BuilderBase<NetworkInfo2, Builder> implements MessageLike {
        public Builder() {
            // A builder starts from the shared default instance.
            super(DEFAULT_INSTANCE);
        }
    }
}
