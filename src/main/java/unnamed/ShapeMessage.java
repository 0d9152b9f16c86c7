/*
 * A lite message with no fields of its own. dynamicMethod answers the message runtime's requests
 * for a new instance, a builder, its empty message info, the default instance and a shared parser.
 */
package unnamed;

/** A shape entry of a ModelMessage: a lite message whose fields the code doesn't show. */
public final class ShapeMessage extends LiteMessage<ShapeMessage, ShapeMessage.Builder> implements MessageLike {
    public static final ShapeMessage DEFAULT_INSTANCE;
    public static volatile MessageParser<ShapeMessage> PARSER;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method is mapped through EnumIndexMap4.ordinalMap at method - 1 to pick the case, and a
        // mapped value outside 1 to 7 throws UnsupportedOperationException.
        switch (EnumIndexMap4.ordinalMap[method - 1]) {
            case 1:
                return new ShapeMessage();
            case 2:
                return new Builder();
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read once without a lock and read
                // again under the class lock only when it is null, so one parser is built and then
                // shared.
                MessageParser<ShapeMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ShapeMessage.class) {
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
        // The default instance is built and registered in LiteMessage.defaultInstanceMap when the
        // class loads, before any case can return it.
        ShapeMessage instance = new ShapeMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.defaultInstanceMap.put(ShapeMessage.class, instance);
    }

    public static final class Builder extends LiteMessage.BaseBuilder<ShapeMessage, Builder> implements MessageLike {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
