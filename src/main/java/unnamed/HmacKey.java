/*
 * Holds a protobuf message with hand-written parsing and writing. writeTo skips fields at their
 * default value (zero, null, or empty bytes). parse reads fields by raw tag and skips unknown
 * ones. dynamicMethod gives the base class new instances, builders, the default instance and the
 * parser by numeric code. The static block registers the default instance when the class loads.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Key of HMAC: version (field 1), params (field 2) and key value (field 3). */
public final class HmacKey extends EnumSpec<HmacKey, HmacKey.Builder> {
    public static final HmacKey DEFAULT_INSTANCE = new HmacKey();

    public static final MessageParser<HmacKey> PARSER = new MessageParser<HmacKey>() {
        @Override
        public HmacKey parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        defaultInstances.put(HmacKey.class, DEFAULT_INSTANCE);
    }

    public int version;
    public HmacParams params;
    /**
     * The key starts as empty bytes, so writeTo omits field 3 until a value is set.
     */
    public ByteInput keyValue = new ByteInput(new byte[0]);

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new HmacKey();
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
        if (version != 0) {
            out.writeUInt32(1, version);
        }
        if (params != null) {
            // params is written as nested message bytes under field 2.
            out.writeByteArray(2, params.getPayload());
        }
        if (keyValue.size() != 0) {
            out.writeByteArray(3, keyValue.bytes);
        }
    }

    public static HmacKey parse(byte[] bytes) {
        HmacKey message = new HmacKey();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 8 is field 1 as a varint (1 << 3 | 0); 18 and 26 are fields 2 and 3 as
                // length-delimited (wire type 2).
                if (tag == 8) {
                    message.version = in.readUInt32();
                    continue;
                }
                if (tag == 18) {
                    message.params = HmacParams.parse(in.readByteArray());
                    continue;
                }
                if (tag == 26) {
                    message.keyValue = new ByteInput(in.readByteArray());
                    continue;
                }
                // Unknown fields are skipped rather than rejected.
                in.skipField(tag);
            }
        } catch (IOException e) {
            // Malformed input surfaces as an unchecked IllegalArgumentException, with the
            // IOException as its cause.
            throw new IllegalArgumentException("invalid HmacKey", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<HmacKey, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
