/*
 * Holds the IV size of an AES-CTR key and converts it to and from the wire form; CtrKey and
 * CtrKeyFormat call parse on the bytes of their nested params field. PARSER sends parseFrom to
 * parse, and dynamicMethod returns a builder, DEFAULT_INSTANCE or PARSER for 5, 6 and 7.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Parameters of an AES-CTR key: the IV size in bytes (field 1). */
public final class CtrParams extends EnumSpec<CtrParams, CtrParams.Builder> {
    public static final CtrParams DEFAULT_INSTANCE = new CtrParams();

    public static final MessageParser<CtrParams> PARSER = new MessageParser<CtrParams>() {
        @Override
        public CtrParams parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        defaultInstances.put(CtrParams.class, DEFAULT_INSTANCE);
    }

    public int ivSize;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CtrParams();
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
        // An ivSize of 0 is not written, so the default message encodes to zero bytes and parses
        // back to ivSize 0.
        if (ivSize != 0) {
            out.writeUInt32(1, ivSize);
        }
    }

    public static CtrParams parse(byte[] bytes) {
        CtrParams message = new CtrParams();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 8 is field 1 with varint wire type (1×8+0); every other tag is skipped.
                if (tag == 8) {
                    message.ivSize = in.readUInt32();
                    continue;
                }
                in.skipField(tag);
            }
        } catch (IOException e) {
            // Bad input becomes an IllegalArgumentException that keeps the IOException as its
            // cause.
            throw new IllegalArgumentException("invalid CtrParams", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<CtrParams, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
