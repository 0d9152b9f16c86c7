/*
 * A protobuf message with two integer fields, the hash enum and the tag size, encoded by hand.
 * writeTo emits only the non-zero fields, and parse reads them back tag by tag. PARSER and
 * dynamicMethod hand parse, new instances and a Builder to the EnumSpec base, which finds the
 * shared default through the map filled in by the static block.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/** Parameters of an HMAC key: hash (field 1: 1 SHA1, 2 SHA384, 3 SHA256, 4 SHA512, 5 SHA224) and tag size in bytes (field 2). */
public final class HmacParams extends EnumSpec<HmacParams, HmacParams.Builder> {
    public static final HmacParams DEFAULT_INSTANCE = new HmacParams();

    public static final MessageParser<HmacParams> PARSER = new MessageParser<HmacParams>() {
        @Override
        public HmacParams parseFrom(ByteInput bytes, RegistryLookup registry) {
            // The registry is not needed; the raw bytes go straight to parse.
            return parse(bytes.bytes);
        }
    };

    static {
        // Registers the shared default instance under this class when the class loads.
        defaultInstances.put(HmacParams.class, DEFAULT_INSTANCE);
    }

    public int hash;
    public int tagSize;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Any code other than these four throws.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new HmacParams();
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
        // Zero values are not written, so a default message encodes as no bytes and parses back as
        // zeros.
        if (hash != 0) {
            out.writeEnum(1, hash);
        }
        if (tagSize != 0) {
            out.writeUInt32(2, tagSize);
        }
    }

    public static HmacParams parse(byte[] bytes) {
        HmacParams message = new HmacParams();
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            // readTag returns 0 at the end of the input, which ends the loop.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 8 is field 1 and tag 16 is field 2, both varint encoded, since a tag is the
                // field number shifted left by 3.
                if (tag == 8) {
                    message.hash = in.readEnum();
                    continue;
                }
                if (tag == 16) {
                    message.tagSize = in.readUInt32();
                    continue;
                }
                // Unknown fields are skipped, so extra fields in the input do not stop parsing.
                in.skipField(tag);
            }
        } catch (IOException e) {
            // Malformed input surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException("invalid HmacParams", e);
        }
        return message;
    }

    public static final class Builder extends EnumSpec.MessageBuilder<HmacParams, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
