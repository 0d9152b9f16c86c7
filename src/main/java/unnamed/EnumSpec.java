/*
 * A base for lite messages. The wire bytes come from writeTo through a CodedOutputStream into a
 * byte array, and getState and getVersion build on those bytes. getHeader and parseFrom reach
 * builders and parsers through dynamicMethod numbers that follow Kind's order.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Lite message base under the name its key and record messages use; Kind lists the dynamicMethod operations. */
public abstract class EnumSpec<M extends EnumSpec<M, B>, B extends GeneratedMessage.GeneratedBuilder<M, B>>
        extends GeneratedMessage<M, B> implements ConfigSource2 {

    /** The operations of dynamicMethod, in the order of their numbers (1-based). */
    public enum Kind {
        /**
         * NEW_BUILDER is 5 and GET_PARSER is 7, the numbers getHeader and parseFrom pass, so
         * reordering these constants breaks both.
         */
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER;

        public static Kind[] all() {
            // Both all and allValues return values(), a new copy of the constants on each call.
            return values();
        }

        public static Kind[] allValues() {
            return values();
        }
    }

    /** The fields read for this message that its schema doesn't know. */
    public UnknownFieldSet unknownFields = UnknownFieldSet.DEFAULT_INSTANCE;

    /** Writes the message's wire fields; messages that know their wire fields override this. */
    public void writeTo(CodedOutputStream out) throws IOException {
        // Unless this is overridden it throws, so getPayload, getState and getVersion throw too.
        throw new IllegalStateException(getClass().getName() + " writes no wire fields");
    }

    /** The wire bytes of the message. */
    @Override
    public final byte[] getPayload() {
        // IOExceptions from the stream become IllegalStateException, so callers need not catch
        // checked exceptions.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writeTo(out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @Override
    public final ByteInput getState() {
        // Each call serializes again into a new ByteInput.
        return new ByteInput(getPayload());
    }

    /** The size of the wire bytes. */
    @Override
    public final int getVersion() {
        // The whole message is serialized just to count its bytes.
        return getPayload().length;
    }

    /** A new builder of this message's type. */
    @Override
    public final ConfigPart getHeader() {
        return (ConfigPart) dynamicMethod(5, null, null);
    }

    @Override
    public final ConfigPart getFooter() {
        // Returns a builder from toBuilder, whereas getHeader's builder comes fresh from
        // dynamicMethod.
        return (ConfigPart) toBuilder();
    }

    /** A built message never changes, so an observer has nothing to be told. */
    @Override
    public final void register(ConfigListener observer) {
    }

    /** Reads a message of defaultInstance's type from its wire bytes, with the parser the type gives. */
    @SuppressWarnings("unchecked")
    public static <T extends EnumSpec> T parseFrom(T defaultInstance, ByteInput bytes, RegistryLookup registry) {
        // The unchecked cast relies on dynamicMethod(7) returning a parser of T's type.
        return ((MessageParser<T>) defaultInstance.dynamicMethod(7, null, null)).parseFrom(bytes, registry);
    }

    /** Builder of the messages under this base. */
    public abstract static class MessageBuilder<M extends EnumSpec<M, B>, B extends MessageBuilder<M, B>>
            extends GeneratedMessage.GeneratedBuilder<M, B> implements ConfigPart {
        public MessageBuilder(M defaultInstance) {
            super(defaultInstance);
        }

        /** The message; later writes copy it first. */
        public M build() {
            // The same instance is returned on every call, with no copy made here.
            isBuilt = true;
            return instance;
        }
    }

    /** The descriptor of an extension field: its key in a message's ExtensionFieldSet. */
    public interface ExtensionInfo {
    }

    /** An extension field declared for the messages of an extendable type. */
    public interface ExtensionSpec<C, T> {
    }

    /** A message that carries extension fields besides its own. */
    public abstract static class ExtendableSpec<M extends ExtendableSpec<M, B>, B extends GeneratedMessage.GeneratedBuilder<M, B>>
            extends EnumSpec<M, B> {
        /**
         * Each extendable message gets its own new, empty ExtensionFieldSet.
         */
        public final ExtensionFieldSet<ExtensionInfo> extensions = new ExtensionFieldSet<>();

        public ExtensionFieldSet<ExtensionInfo> extensions() {
            return extensions;
        }
    }
}
