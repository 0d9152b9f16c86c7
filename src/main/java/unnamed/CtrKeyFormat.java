/*
 * Holds the format used to make AES-CTR keys and converts it to and from the wire form: parse
 * reads field 1 as a nested CtrParams and field 2 as the key size, and writeTo writes both back
 * when set. PARSER sends parseFrom to parse, and dynamicMethod returns a builder, DEFAULT_INSTANCE
 * or PARSER for 5, 6 and 7, throwing for other numbers.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Format of new AES-CTR keys: params (field 1) and key size in bytes (field 2). */
public final class CtrKeyFormat extends EnumSpec<CtrKeyFormat, CtrKeyFormat.Builder> {
    public static final CtrKeyFormat DEFAULT_INSTANCE = new CtrKeyFormat();

    public static final MessageParser<CtrKeyFormat> PARSER = new MessageParser<CtrKeyFormat>() {
        @Override
        public CtrKeyFormat parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        defaultInstances.put(CtrKeyFormat.class, DEFAULT_INSTANCE);
    }

    public CtrParams params;
    public int keySize;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CtrKeyFormat();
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
        // Null params and a keySize of 0 are omitted, so an empty format encodes to no bytes.
        if (params != null) {
            out.writeByteArray(1, params.getPayload());
        }
        if (keySize != 0) {
            out.writeUInt32(2, keySize);
        }
    }

    public static CtrKeyFormat parse(byte[] bytes) {
        CtrKeyFormat message = new CtrKeyFormat();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 10 is field 1 with wire type 2 (1×8+2), a length-delimited nested message;
                // tag 16 is field 2 as a varint (2×8+0).
                if (tag == 10) {
                    message.params = CtrParams.parse(in.readByteArray());
                    continue;
                }
                if (tag == 16) {
                    message.keySize = in.readUInt32();
                    continue;
                }
                // Unknown fields are skipped; the loop ends when readTag returns 0, and a repeated
                // field keeps the last value.
                in.skipField(tag);
            }
        } catch (IOException e) {
            // Bad input becomes an IllegalArgumentException carrying the IOException as its cause.
            throw new IllegalArgumentException("invalid CtrKeyFormat", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<CtrKeyFormat, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
