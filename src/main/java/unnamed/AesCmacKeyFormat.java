/*
 * The message that asks for a new AES-CMAC key: the key factory of AesCmacKeyManager checks it and
 * generates a key of keySize random bytes with these params.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Format of new AES-CMAC keys: key size in bytes (field 1) and params (field 2). */
public final class AesCmacKeyFormat extends EnumSpec<AesCmacKeyFormat, AesCmacKeyFormat.Builder> {
    public static final AesCmacKeyFormat DEFAULT_INSTANCE = new AesCmacKeyFormat();

    /**
     * Ignores the registry and decodes the raw bytes through parse.
     */
    public static final MessageParser<AesCmacKeyFormat> PARSER = new MessageParser<AesCmacKeyFormat>() {
        @Override
        public AesCmacKeyFormat parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        // Registers the default instance by class for the EnumSpec base.
        defaultInstances.put(AesCmacKeyFormat.class, DEFAULT_INSTANCE);
    }

    public int keySize;
    public AesCmacParams params;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Serves the base class's generic requests by code; unknown codes throw.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AesCmacKeyFormat();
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
        // Fields at their default value (0 or null) are not written.
        if (keySize != 0) {
            out.writeUInt32(1, keySize);
        }
        if (params != null) {
            out.writeByteArray(2, params.getPayload());
        }
    }

    public static AesCmacKeyFormat parse(byte[] bytes) {
        AesCmacKeyFormat message = new AesCmacKeyFormat();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // 8 is field 1 as a varint; 18 is field 2 as length-delimited bytes, here the
                // params, whereas in AesCmacKey tag 18 is the key value.
                if (tag == 8) {
                    message.keySize = in.readUInt32();
                    continue;
                }
                if (tag == 18) {
                    message.params = AesCmacParams.parse(in.readByteArray());
                    continue;
                }
                // Any other field is skipped.
                in.skipField(tag);
            }
        } catch (IOException e) {
            // Malformed input becomes an unchecked IllegalArgumentException that names the
            // message.
            throw new IllegalArgumentException("invalid AesCmacKeyFormat", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<AesCmacKeyFormat, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
