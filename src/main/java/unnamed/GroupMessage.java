/*
 * Lite message type with no fields of its own; all its behaviour runs through dynamicMethod, which
 * receives a method code. The static initializer creates DEFAULT_INSTANCE and registers it in
 * LiteMessage.defaultInstanceMap, and every Builder starts from that instance.
 */
package unnamed;

/** A group entry of a ModelMessage: a lite message whose fields the code doesn't show. */
public final class GroupMessage extends LiteMessage<GroupMessage, GroupMessage.Builder> implements MessageLike {
    public static final GroupMessage DEFAULT_INSTANCE;
    public static volatile MessageParser<GroupMessage> PARSER;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The code is mapped through EnumIndexMap4.ordinalMap at method minus 1, so method must be
        // at least 1; mapped values outside 1 to 7 throw UnsupportedOperationException.
        switch (EnumIndexMap4.ordinalMap[method - 1]) {
            case 1:
                return new GroupMessage();
            case 2:
                return new Builder();
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile field is read once outside the lock and
                // again inside it, so only one parser is ever stored even when threads race.
                MessageParser<GroupMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (GroupMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Returned as a boxed Byte with value 1.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GroupMessage instance = new GroupMessage();
        DEFAULT_INSTANCE = instance;
        // Registration happens when the class initializes, before any dynamicMethod call can ask
        // for the default instance.
        LiteMessage.defaultInstanceMap.put(GroupMessage.class, instance);
    }

    public static final class Builder extends LiteMessage.BaseBuilder<GroupMessage, Builder> implements MessageLike {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
