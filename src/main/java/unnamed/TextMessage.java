/*
 * A lite message type with a registered default instance. All generic operations go through
 * dynamicMethod, which maps the method code through EnumIndexMap4.ordinalMap and returns a new
 * message, a builder, message info, the default instance, the shared parser or fixed values.
 */
package unnamed;

/** A text entry of a ModelMessage: a lite message whose fields the code doesn't show. */
public final class TextMessage extends LiteMessage<TextMessage, TextMessage.Builder> implements MessageLike {
    public static final TextMessage DEFAULT_INSTANCE;
    public static volatile MessageParser<TextMessage> PARSER;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method is 1-based; the map turns it into a case number, and a code that maps to no
        // listed case throws UnsupportedOperationException.
        switch (EnumIndexMap4.ordinalMap[method - 1]) {
            case 1:
                return new TextMessage();
            case 2:
                return new Builder();
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser<TextMessage> parser = PARSER;
                // Double-checked locking: the volatile PARSER is read again under the class lock,
                // so only one parser is created and published.
                if (parser == null) {
                    synchronized (TextMessage.class) {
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
        // Runs when the class loads, so DEFAULT_INSTANCE and its defaultInstanceMap entry exist
        // before any dynamicMethod call or Builder construction.
        TextMessage instance = new TextMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.defaultInstanceMap.put(TextMessage.class, instance);
    }

    public static final class Builder extends LiteMessage.BaseBuilder<TextMessage, Builder> implements MessageLike {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
