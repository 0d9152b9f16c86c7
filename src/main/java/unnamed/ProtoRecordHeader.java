/*
 * Lite message whose MessageInfo is built from the default instance, an empty string and no
 * objects. dynamicMethod answers the runtime's requests for a new instance, a builder, that
 * MessageInfo, the default instance, a lazily made parser and a constant byte 1. The static block
 * creates the default instance and registers it in LiteMessage.defaultInstanceMap, which must
 * happen before any Builder is made, since each Builder starts from DEFAULT_INSTANCE.
 */
package unnamed;

/** The header message of a ProtoRecord2 (the record names it ResourceRegistry, a PDF class here): a lite message whose fields the code doesn't show. */
public final class ProtoRecordHeader extends LiteMessage<ProtoRecordHeader, ProtoRecordHeader.Builder> implements MessageLike {
    public static final ProtoRecordHeader DEFAULT_INSTANCE;
    public static volatile MessageParser<ProtoRecordHeader> PARSER;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The method number is looked up in EnumIndexMap4.ordinalMap at method - 1, so the case
        // numbers below are entries of that table, not method numbers.
        switch (EnumIndexMap4.ordinalMap[method - 1]) {
            case 1:
                return new ProtoRecordHeader();
            case 2:
                return new Builder();
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read once outside the lock and
                // again inside it, so only one parser is created and other threads see it fully
                // built.
                MessageParser<ProtoRecordHeader> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRecordHeader.class) {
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
        ProtoRecordHeader instance = new ProtoRecordHeader();
        DEFAULT_INSTANCE = instance;
        LiteMessage.defaultInstanceMap.put(ProtoRecordHeader.class, instance);
    }

    public static final class Builder extends LiteMessage.BaseBuilder<ProtoRecordHeader, Builder> implements MessageLike {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
