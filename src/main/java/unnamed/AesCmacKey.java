/*
 * A protobuf-encoded key message: writeTo emits only non-default fields, and parse reads them
 * back, decoding the AesCmacParams held as the bytes of field 3.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Key of AES-CMAC: version (field 1), key value (field 2) and params (field 3). */
public final class AesCmacKey extends EnumSpec<AesCmacKey, AesCmacKey.Builder> {
    public static final AesCmacKey DEFAULT_INSTANCE = new AesCmacKey();

    /**
     * Ignores the registry and decodes the raw bytes through parse.
     */
    public static final MessageParser<AesCmacKey> PARSER = new MessageParser<AesCmacKey>() {
        @Override
        public AesCmacKey parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        // Registers the default instance by class, where the EnumSpec base can look it up.
        defaultInstances.put(AesCmacKey.class, DEFAULT_INSTANCE);
    }

    public int version;
    public ByteInput keyValue = new ByteInput(new byte[0]);
    public AesCmacParams params;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AesCmacKey();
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
        // Zero and empty values are proto3 defaults and are left out, so an all-default key writes
        // nothing.
        if (version != 0) {
            out.writeUInt32(1, version);
        }
        if (keyValue.size() != 0) {
            out.writeByteArray(2, keyValue.bytes);
        }
        if (params != null) {
            out.writeByteArray(3, params.getPayload());
        }
    }

    public static AesCmacKey parse(byte[] bytes) {
        AesCmacKey message = new AesCmacKey();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            // A tag joins field number and wire type: 8 is field 1 as a varint, and 18 and 26 are
            // fields 2 and 3 as length-delimited bytes; tag 0 marks the end of input.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 8) {
                    message.version = in.readUInt32();
                    continue;
                }
                if (tag == 18) {
                    message.keyValue = new ByteInput(in.readByteArray());
                    continue;
                }
                if (tag == 26) {
                    message.params = AesCmacParams.parse(in.readByteArray());
                    continue;
                }
                // Unknown fields are skipped, not kept.
                in.skipField(tag);
            }
        } catch (IOException e) {
            // Malformed input surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException("invalid AesCmacKey", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<AesCmacKey, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
