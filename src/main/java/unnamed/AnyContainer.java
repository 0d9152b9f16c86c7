package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Key of a KMS-held AEAD: version (field 1) and its format with the key URI (field 2). */
public final class AnyContainer extends EnumSpec<AnyContainer, AnyContainer.Builder> {
    public static final AnyContainer defaultInstance = new AnyContainer();

    public static final MessageParser<AnyContainer> PARSER = new MessageParser<AnyContainer>() {
        @Override
        public AnyContainer parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        defaultInstances.put(AnyContainer.class, defaultInstance);
    }

    public int version;
    public KmsAeadKeyFormat content;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AnyContainer();
            case 5:
                return new Builder();
            case 6:
                return defaultInstance;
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
        if (content != null) {
            out.writeByteArray(2, content.getPayload());
        }
    }

    public static AnyContainer parse(byte[] bytes) {
        AnyContainer message = new AnyContainer();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 8) {
                    message.version = in.readUInt32();
                    continue;
                }
                if (tag == 18) {
                    message.content = KmsAeadKeyFormat.parse(in.readByteArray());
                    continue;
                }
                in.skipField(tag);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid AnyContainer", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<AnyContainer, Builder> {
        public Builder() {
            super(AnyContainer.defaultInstance);
        }
    }
}
