/*
 * A hand-written protobuf message for a KMS AEAD key, with its default instance, parser and
 * builder registered. Its key format is nested as field 2: writeTo emits the format's own encoding
 * as bytes, and parse decodes those bytes with KmsAeadKeyFormat.parse. A zero version and an
 * absent format are omitted, so the default encodes to no bytes.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Key of a KMS-held AEAD: version (field 1) and its format with the key URI (field 2). */
public final class KmsKey extends EnumSpec<KmsKey, KmsKey.Builder> {
    /**
     * The shared default has version 0 and null content, so readers of content must handle null,
     * as KmsAeadFactory does.
     */
    public static final KmsKey defaultInstance = new KmsKey();

    public static final MessageParser<KmsKey> PARSER = new MessageParser<KmsKey>() {
        @Override
        public KmsKey parseFrom(ByteInput bytes, RegistryLookup registry) {
            return parse(bytes.bytes);
        }
    };

    static {
        defaultInstances.put(KmsKey.class, defaultInstance);
    }

    public int version;
    public KmsAeadKeyFormat content;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KmsKey();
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

    public static KmsKey parse(byte[] bytes) {
        KmsKey message = new KmsKey();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 8 is field 1 as a varint, and tag 18 is field 2, length-delimited. Later
                // occurrences overwrite earlier ones, and unknown fields are skipped.
                if (tag == 8) {
                    message.version = in.readUInt32();
                    continue;
                }
                if (tag == 18) {
                    // A bad nested format throws IllegalArgumentException from
                    // KmsAeadKeyFormat.parse. The IOException catch below does not wrap it, so its
                    // message names the format rather than the key.
                    message.content = KmsAeadKeyFormat.parse(in.readByteArray());
                    continue;
                }
                in.skipField(tag);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid KmsKey", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<KmsKey, Builder> {
        public Builder() {
            super(KmsKey.defaultInstance);
        }
    }
}
