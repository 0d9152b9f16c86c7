/*
 * A hand-written protobuf message holding one string, with its default instance, parser and
 * builder registered for the message framework. writeTo and parse are the two halves of its wire
 * form: field 1 is a length-delimited UTF-8 string that is omitted when empty. So the default
 * encodes to zero bytes, and zero bytes parse back to a keyUri of "".
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Format of KMS-held AEAD keys: the key URI (field 1), e.g. "gcp-kms://...". */
public final class KmsAeadKeyFormat extends EnumSpec<KmsAeadKeyFormat, KmsAeadKeyFormat.Builder> {
    /**
     * This is the shared default, whose keyUri is "". KmsAeadFactory falls back to it when a key
     * has no format, so changing its keyUri would change every such fallback.
     */
    public static final KmsAeadKeyFormat DEFAULT_INSTANCE = new KmsAeadKeyFormat();

    public static final MessageParser<KmsAeadKeyFormat> PARSER = new MessageParser<KmsAeadKeyFormat>() {
        @Override
        public KmsAeadKeyFormat parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        defaultInstances.put(KmsAeadKeyFormat.class, DEFAULT_INSTANCE);
    }

    public String keyUri = "";

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Returns a fresh instance, a builder, the shared default or the parser, chosen by method
        // code; any other code throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KmsAeadKeyFormat();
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
        if (!keyUri.isEmpty()) {
            out.writeString(1, keyUri);
        }
    }

    public static KmsAeadKeyFormat parse(byte[] bytes) {
        KmsAeadKeyFormat message = new KmsAeadKeyFormat();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). readTag returns 0 at the end of the
            // input, which ends the loop. A repeated field 1 keeps the last value, and other
            // fields are skipped and not kept.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == 10) {
                    message.keyUri = in.readStringRequireUtf8();
                    continue;
                }
                in.skipField(tag);
            }
        } catch (IOException e) {
            // Truncated input or invalid UTF-8 in the URI ends here as an unchecked exception.
            throw new IllegalArgumentException("invalid KmsAeadKeyFormat", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<KmsAeadKeyFormat, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
