/*
 * Holds the key-format message for XChaCha20-Poly1305, which has no fields. parse accepts any
 * well-formed wire data and discards every field, and writeTo writes nothing, so every instance
 * serializes to zero bytes. dynamicMethod and the static registration serve the EnumSpec base
 * exactly as for the key message: new instances, builders, the shared default and PARSER.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Format of new XChaCha20-Poly1305 keys: no field is read (new keys are always version 0). */
public final class XChaCha20Poly1305KeyFormat extends EnumSpec<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305KeyFormat.Builder> {
    public static final XChaCha20Poly1305KeyFormat DEFAULT_INSTANCE = new XChaCha20Poly1305KeyFormat();

    /**
     * The registry is ignored and parsing is delegated to parse.
     */
    public static final MessageParser<XChaCha20Poly1305KeyFormat> PARSER = new MessageParser<XChaCha20Poly1305KeyFormat>() {
        @Override
        public XChaCha20Poly1305KeyFormat parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        // This registers the shared default when the class loads.
        defaultInstances.put(XChaCha20Poly1305KeyFormat.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Any other code throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new XChaCha20Poly1305KeyFormat();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void writeTo(CodedOutputStream out) throws IOException {
        // no fields: no wire bytes
    }

    public static XChaCha20Poly1305KeyFormat parse(byte[] bytes) {
        XChaCha20Poly1305KeyFormat message = new XChaCha20Poly1305KeyFormat();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            // Every field is skipped, so input holding fields still yields an empty message; only
            // malformed wire data fails.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                in.skipField(tag);
            }
        } catch (IOException e) {
            // A read failure is rethrown as an unchecked IllegalArgumentException with the cause
            // attached.
            throw new IllegalArgumentException("invalid XChaCha20Poly1305KeyFormat", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<XChaCha20Poly1305KeyFormat, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
