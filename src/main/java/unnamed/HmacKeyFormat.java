/*
 * Holds the message that describes a key to be generated. It is written and parsed by hand like
 * HmacKey, with fields left out when at their default. HmacKeyManager's key factory validates it
 * and builds a new key from it.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Format of new HMAC keys: params (field 1) and key size in bytes (field 2). */
public final class HmacKeyFormat extends EnumSpec<HmacKeyFormat, HmacKeyFormat.Builder> {
    public static final HmacKeyFormat DEFAULT_INSTANCE = new HmacKeyFormat();

    public static final MessageParser<HmacKeyFormat> PARSER = new MessageParser<HmacKeyFormat>() {
        @Override
        public HmacKeyFormat parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        defaultInstances.put(HmacKeyFormat.class, DEFAULT_INSTANCE);
    }

    public HmacParams params;
    /**
     * The key size is in bytes; 0 is the default and is not written.
     */
    public int keySize;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new HmacKeyFormat();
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
        if (params != null) {
            // params is written as nested message bytes under field 1.
            out.writeByteArray(1, params.getPayload());
        }
        if (keySize != 0) {
            out.writeUInt32(2, keySize);
        }
    }

    public static HmacKeyFormat parse(byte[] bytes) {
        HmacKeyFormat message = new HmacKeyFormat();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 10 is field 1 as length-delimited (1 << 3 | 2); 16 is field 2 as a varint (2
                // << 3 | 0).
                if (tag == 10) {
                    message.params = HmacParams.parse(in.readByteArray());
                    continue;
                }
                if (tag == 16) {
                    message.keySize = in.readUInt32();
                    continue;
                }
                // Unknown fields are skipped so that extra data does not fail the parse.
                in.skipField(tag);
            }
        } catch (IOException e) {
            // An IOException while reading is rethrown as IllegalArgumentException with the
            // original cause kept.
            throw new IllegalArgumentException("invalid HmacKeyFormat", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<HmacKeyFormat, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
