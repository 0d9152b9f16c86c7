/*
 * Holds a count, a name, three flags, a nested options record and presence bits in bitField, with
 * one default instance that is registered in LiteMessage.defaultInstanceMap when the class loads.
 * dynamicMethod maps a method code through EnumIndexMap4.ordinalMap and then returns a new
 * message, a builder, the message info, the default instance or a lazily built parser.
 */
package unnamed;

public final class Message3 extends LiteMessage<Message3, Message3.Builder> implements MessageOrBuilder {
    public static volatile MessageParser<Message3> parser;

    public static final Message3 DEFAULT_INSTANCE;

    public int count;

    public String name = "";

    public boolean enabled;

    public boolean visible;

    public boolean locked;

    public ProtoRecord2 options;

    /**
     * Bit 0x1 is read by hasCount and bit 0x2 is set by setName.
     */
    public int bitField;

    static {
        DEFAULT_INSTANCE = new Message3();
        LiteMessage.defaultInstanceMap.put(Message3.class, DEFAULT_INSTANCE);
    }


    /**
     * Both arguments are checked for null before any field is written, so a call that fails leaves
     * profile unchanged.
     */
    public static void setName(final Message3 profile, final String value) {
        if (profile == null) {
            throw new NullPointerException();
        }
        value.getClass();
        profile.bitField |= 2;
        profile.name = value;
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    public final Object dynamicMethod(
            final int method,
            final Object arg0, final Object arg1) {
        // method is 1-based, so method 1 reads ordinalMap[0]. A code past the array's end throws
        // ArrayIndexOutOfBoundsException, and an ordinal outside 1 to 7 throws
        // UnsupportedOperationException.
        switch (EnumIndexMap4.ordinalMap[method - 1]) {
            case 1: {
                return new Message3();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                final Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                };
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
            }

            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // Double-checked locking: the volatile field is read once without the lock and
                // again under the class lock, so only one parser is created and it is published
                // whole.
                MessageParser<Message3> parser = Message3.parser;
                if (parser == null) {
                    synchronized (Message3.class) {
                        parser = Message3.parser;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>(
                                    DEFAULT_INSTANCE);
                            Message3.parser = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final boolean hasCount() {
        return ((bitField & 0x00000001) != 0);
    }

    public final int getCount() {
        return count;
    }

    public final String getName() {
        return name;
    }

    public static final class Builder extends LiteMessage.BaseBuilder<Message3, Builder> implements MessageOrBuilder {
        public Builder() {
            super(Message3.DEFAULT_INSTANCE);
        }

        /**
         * The map argument is ignored, and both constructors start from DEFAULT_INSTANCE.
         */
        public Builder(final EnumIndexMap4 map) {
            super(Message3.DEFAULT_INSTANCE);
        }
    }
}
