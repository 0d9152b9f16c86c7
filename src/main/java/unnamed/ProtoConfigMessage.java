/*
 * Lite message whose only declared field is a list of EntryMessage values, served through
 * dynamicMethod. The switch maps its argument through EnumIndexMap4.ORDINALS and returns one of
 * these: a new message, a new builder, the message info, the shared default instance, a lazily
 * built parser, the byte 1, or null.
 */
package unnamed;

public final class ProtoConfigMessage extends LiteMessage<ProtoConfigMessage, ProtoConfigMessage.Builder> implements MessageLike {
    public static final ProtoConfigMessage DEFAULT_INSTANCE = new ProtoConfigMessage();
    public static volatile MessageParser<ProtoConfigMessage> PARSER;
    /**
     * Starts as the shared empty list, so a fresh message has no entries.
     */
    public Supplier2<EntryMessage> experiments_ = (Supplier2<EntryMessage>) (Supplier2) ArrayBackedList.EMPTY;

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // An argument of 0 or one past the table's end throws ArrayIndexOutOfBoundsException
        // before the switch runs; an ordinal with no case throws UnsupportedOperationException.
        switch (EnumIndexMap4.ORDINALS[i - 1]) {
            case 1:
                return new ProtoConfigMessage();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objects = {"", EntryMessage.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read once without a lock and
                // again under the class lock, so only one parser is built even when threads race.
                MessageParser<ProtoConfigMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfigMessage.class) {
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

    public static final class Builder extends LiteMessage.BaseBuilder<ProtoConfigMessage, Builder> implements MessageLike {
        /**
         * The argument is ignored; every builder starts from the default instance.
         */
        public Builder(EnumIndexMap4 switchMap) {
            super(ProtoConfigMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        // Registers the default instance under its class in the shared table when the class
        // initializes.
        LiteMessage.DEFAULT_INSTANCES.put(ProtoConfigMessage.class, DEFAULT_INSTANCE);
    }
}
