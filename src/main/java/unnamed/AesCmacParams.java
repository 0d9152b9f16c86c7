/*
 * A one-field protobuf message holding the MAC tag length; AesCmacKey and AesCmacKeyFormat embed
 * its encoded bytes, and the key manager reads tagSize from it.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Parameters of an AES-CMAC key: tag size in bytes (field 1). */
public final class AesCmacParams extends EnumSpec<AesCmacParams, AesCmacParams.Builder> {
    /**
     * Its tagSize is 0, and the key manager falls back to it when params are null.
     */
    public static final AesCmacParams DEFAULT_INSTANCE = new AesCmacParams();

    /**
     * Ignores the registry and decodes the raw bytes through parse.
     */
    public static final MessageParser<AesCmacParams> PARSER = new MessageParser<AesCmacParams>() {
        @Override
        public AesCmacParams parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        // Makes the default instance findable by class for the EnumSpec base.
        defaultInstances.put(AesCmacParams.class, DEFAULT_INSTANCE);
    }

    public int tagSize;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Answers generic requests by code; unknown codes throw.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AesCmacParams();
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
        // A tag size of 0 is not written, so the default instance encodes as zero bytes.
        if (tagSize != 0) {
            out.writeUInt32(1, tagSize);
        }
    }

    public static AesCmacParams parse(byte[] bytes) {
        AesCmacParams message = new AesCmacParams();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 8 is field 1 as a varint; other fields are skipped, and an IOException
                // becomes an IllegalArgumentException.
                if (tag == 8) {
                    message.tagSize = in.readUInt32();
                    continue;
                }
                in.skipField(tag);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid AesCmacParams", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<AesCmacParams, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
