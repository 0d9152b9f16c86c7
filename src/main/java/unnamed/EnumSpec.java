package unnamed;

/** Lite message base under the name its key and record messages use; Kind lists the dynamicMethod operations. */
public abstract class EnumSpec<M extends EnumSpec<M, B>, B extends GeneratedMessage.GeneratedBuilder<M, B>>
        extends GeneratedMessage<M, B> {

    /** The operations of dynamicMethod, in the order of their numbers (1-based). */
    public enum Kind {
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER;

        public static Kind[] all() {
            return values();
        }

        public static Kind[] allValues() {
            return values();
        }
    }

    /** A builder holding this message; its first write copies the message. */
    @SuppressWarnings("unchecked")
    public final B toBuilder() {
        B builder = (B) dynamicMethod(5, null, null);
        builder.instance = (M) this;
        builder.isBuilt = true;
        return builder;
    }

    /** Reads a message of defaultInstance's type from its wire bytes, with the parser the type gives. */
    @SuppressWarnings("unchecked")
    public static <T extends EnumSpec> T parseFrom(T defaultInstance, ByteInput bytes, RegistryLookup registry) {
        return ((MessageParser<T>) defaultInstance.dynamicMethod(7, null, null)).parseFrom(bytes, registry);
    }

    /** Builder of the messages under this base. */
    public abstract static class MessageBuilder<M extends EnumSpec<M, B>, B extends MessageBuilder<M, B>>
            extends GeneratedMessage.GeneratedBuilder<M, B> {
        public MessageBuilder(M defaultInstance) {
            super(defaultInstance);
        }

        /** The message; later writes copy it first. */
        public M build() {
            isBuilt = true;
            return instance;
        }
    }
}
