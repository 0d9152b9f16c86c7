/*
 * A generated message type with seconds and nanos fields whose behaviour is reached through one
 * dispatch method. That method creates instances and builders, and returns message info, the
 * shared default instance or a lazily built parser. The default instance is created and registered
 * in GeneratedMessage.defaultInstances when the class loads, so a lookup by class finds it.
 */
package unnamed;

public final class Document extends GeneratedMessage<Document, Document.Builder> implements MessageOrBuilder {
    public static final Document DEFAULT_INSTANCE;
    public static volatile MessageParser<Document> PARSER;
    public int bitField0;
    public long nanos;
    public long seconds;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The method code is translated through MethodMap.cases before dispatch, and an unmapped
        // result throws UnsupportedOperationException.
        switch (MethodMap.cases[method - 1]) {
            case 1:
                return new Document();
            case 2:
                return new Builder(null);
            case 3: {
                Object[] objects = {"", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<Document> parser = PARSER;
                // Double-checked locking on the volatile PARSER builds the parser at most once,
                // even when threads race.
                if (parser == null) {
                    synchronized (Document.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceParser<Document> defaultInstanceParser = new DefaultInstanceParser<Document>(DEFAULT_INSTANCE);
                            parser = defaultInstanceParser;
                            PARSER = defaultInstanceParser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessage.GeneratedBuilder<Document, Builder> implements MessageOrBuilder {
        /**
         * The argument is ignored, and every builder starts from the default instance.
         */
        public Builder(MethodMap x0) {
            super(Document.DEFAULT_INSTANCE);
        }
    }

    static {
        Document defaultInstance = new Document();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.defaultInstances.put(Document.class, defaultInstance);
    }
}
