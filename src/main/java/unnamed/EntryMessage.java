/*
 * dynamicMethod answers each operation request by a case number, making an instance, a builder,
 * the field info or the shared parser. A static block creates the single default instance and
 * registers it by class.
 */
package unnamed;

/** An entry of the repeated fields of Message2 and ProtoConfigMessage: a lite message whose fields the code doesn't show. */
public final class EntryMessage extends LiteMessage<EntryMessage, EntryMessage.Builder> implements MessageLike {
    public static final EntryMessage DEFAULT_INSTANCE;
    public static volatile MessageParser<EntryMessage> PARSER;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The 1-based method number indexes EnumIndexMap4.ordinalMap, which picks the case;
        // numbers that map to no case throw UnsupportedOperationException.
        switch (EnumIndexMap4.ordinalMap[method - 1]) {
            case 1:
                return new EntryMessage();
            case 2:
                return new Builder();
            case 3:
                // An empty info string and an empty object array describe no fields.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER: the second check inside the lock
                // makes racing threads share one parser.
                MessageParser<EntryMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (EntryMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        EntryMessage instance = new EntryMessage();
        DEFAULT_INSTANCE = instance;
        // Registering by class lets LiteMessage find the default instance for this type.
        LiteMessage.defaultInstanceMap.put(EntryMessage.class, instance);
    }

    public static final class Builder extends LiteMessage.BaseBuilder<EntryMessage, Builder> implements MessageLike {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
