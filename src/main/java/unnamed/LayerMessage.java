/*
 * A lite message answered entirely through dynamicMethod. The static block creates and registers
 * the default instance that both the builder and the lazily made parser start from.
 */
package unnamed;

/** A layer entry of a ModelMessage: a lite message whose fields the code doesn't show. */
public final class LayerMessage extends LiteMessage<LayerMessage, LayerMessage.Builder> implements MessageLike {
    public static final LayerMessage DEFAULT_INSTANCE;
    public static volatile MessageParser<LayerMessage> PARSER;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method is 1-based here: it indexes ordinalMap at method - 1, and the mapped case chooses
        // the answer.
        switch (EnumIndexMap4.ordinalMap[method - 1]) {
            case 1:
                return new LayerMessage();
            case 2:
                return new Builder();
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER lets most calls skip the lock, and
                // the second read inside the lock keeps two threads from both making a parser.
                MessageParser<LayerMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (LayerMessage.class) {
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
        // The default is registered in defaultInstanceMap during class initialisation, before any
        // Builder can be made from it.
        LayerMessage instance = new LayerMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.defaultInstanceMap.put(LayerMessage.class, instance);
    }

    public static final class Builder extends LiteMessage.BaseBuilder<LayerMessage, Builder> implements MessageLike {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
