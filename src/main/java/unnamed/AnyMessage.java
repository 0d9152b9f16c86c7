package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Format of KMS-held AEAD keys: the key URI (field 1), e.g. "gcp-kms://...". */
public final class AnyMessage extends EnumSpec<AnyMessage, AnyMessage.Builder> {
    public static final AnyMessage DEFAULT_INSTANCE = new AnyMessage();

    public static final MessageParser<AnyMessage> PARSER = new MessageParser<AnyMessage>() {
        @Override
        public AnyMessage parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        defaultInstances.put(AnyMessage.class, DEFAULT_INSTANCE);
    }

    public String typeUrl = "";

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AnyMessage();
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
        if (!typeUrl.isEmpty()) {
            out.writeString(1, typeUrl);
        }
    }

    public static AnyMessage parse(byte[] bytes) {
        AnyMessage message = new AnyMessage();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 10) {
                    message.typeUrl = in.readStringRequireUtf8();
                    continue;
                }
                in.skipField(tag);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid AnyMessage", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<AnyMessage, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
