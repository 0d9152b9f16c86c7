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
}
