/*
 * Message class whose dynamicMethod answers the base class's requests by number: it makes an
 * instance or a builder, describes the message, or gives the default instance or a shared parser.
 * The static block creates the default instance and registers it in
 * LiteMessage.defaultInstanceMap, so it exists before any of these calls use it.
 */
package unnamed;

/** The info message of a ProtoRecord2: a lite message whose fields the code doesn't show. */
public final class ComparisonCriteria extends LiteMessage<ComparisonCriteria, ComparisonCriteria.Builder> implements MessageLike {
    public static final ComparisonCriteria DEFAULT_INSTANCE;
    public static volatile MessageParser<ComparisonCriteria> PARSER;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The request number is looked up one-based in EnumIndexMap4.ordinalMap to choose the
        // case; an unknown case throws UnsupportedOperationException.
        switch (EnumIndexMap4.ordinalMap[method - 1]) {
            case 1:
                return new ComparisonCriteria();
            case 2:
                return new Builder();
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile and is read once outside the lock and
                // again inside it, so only one parser is created and every caller sees it fully
                // built.
                MessageParser<ComparisonCriteria> parser = PARSER;
                if (parser == null) {
                    synchronized (ComparisonCriteria.class) {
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
        ComparisonCriteria instance = new ComparisonCriteria();
        DEFAULT_INSTANCE = instance;
        LiteMessage.defaultInstanceMap.put(ComparisonCriteria.class, instance);
    }

    public static final class Builder extends LiteMessage.BaseBuilder<ComparisonCriteria, Builder> implements MessageLike {
        /**
         * Every builder starts from the default instance.
         */
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
