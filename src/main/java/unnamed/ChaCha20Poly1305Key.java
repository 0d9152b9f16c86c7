/*
 * Defines a protobuf-style message with a uint32 version as field 1 and key bytes as field 2.
 * writeTo and parse handle the wire form by hand. The base class reaches the constructors, default
 * instance and parser through dynamicMethod, and it finds the default instance through the
 * registration in the static block.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Key of the ChaCha20-Poly1305 AEAD: version (field 1) and the 32-byte key value (field 2). */
public final class ChaCha20Poly1305Key extends EnumSpec<ChaCha20Poly1305Key, ChaCha20Poly1305Key.Builder> {
    /**
     * The shared empty message that builders start from and that dynamicMethod code 6 returns.
     */
    public static final ChaCha20Poly1305Key DEFAULT_INSTANCE = new ChaCha20Poly1305Key();

    public static final MessageParser<ChaCha20Poly1305Key> PARSER = new MessageParser<ChaCha20Poly1305Key>() {
        @Override
        public ChaCha20Poly1305Key parseFrom(ByteInput bytes, RegistryLookup registry) {
            // Parses the ByteInput's backing byte array.
            return parse(bytes.bytes);
        }
    };

    static {
        // Registers the default instance under its class in the base class's defaultInstances when
        // the class is initialized.
        defaultInstances.put(ChaCha20Poly1305Key.class, DEFAULT_INSTANCE);
    }

    public int version;
    /**
     * Starts with an empty key value, so a new message has size 0 and writes nothing for field 2.
     */
    public ByteInput keyValue = new ByteInput(new byte[0]);

    public static void setKeyValue(ChaCha20Poly1305Key key, ByteInput value) {
        // Calling getClass throws NullPointerException on a null value before the field is
        // touched.
        value.getClass();
        key.keyValue = value;
    }

    public Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // NEW_MUTABLE_INSTANCE, 5, 6 and 7 are the only codes handled, and any other code throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChaCha20Poly1305Key();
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
        // Fields at their default values, version 0 and an empty key, are left out, so the default
        // instance serializes to zero bytes.
        if (version != 0) {
            out.writeUInt32(1, version);
        }
        if (keyValue.size() != 0) {
            out.writeByteArray(2, keyValue.bytes);
        }
    }

    public static ChaCha20Poly1305Key parse(byte[] bytes) {
        ChaCha20Poly1305Key message = new ChaCha20Poly1305Key();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Tag 18 is field 2
                // length-delimited (2 << 3 | 2). A repeated field keeps its last value.
                if (tag == 8) {
                    message.version = in.readUInt32();
                    continue;
                }
                if (tag == 18) {
                    message.keyValue = new ByteInput(in.readByteArray());
                    continue;
                }
                // Unknown fields are skipped and not kept, so they are lost on a later writeTo.
                in.skipField(tag);
            }
        } catch (IOException e) {
            // Truncated or malformed input surfaces as an unchecked IllegalArgumentException
            // carrying the IOException as its cause.
            throw new IllegalArgumentException("invalid ChaCha20Poly1305Key", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<ChaCha20Poly1305Key, Builder> {
        public Builder() {
            // Builders start from the shared default instance.
            super(DEFAULT_INSTANCE);
        }
    }
}
