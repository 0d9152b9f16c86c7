/*
 * Writes and measures a tagged ASN.1 value in DER form, in three cases: empty, explicit or
 * implicit. An explicit tag wraps the whole inner encoding behind its own tag and length, while an
 * implicit tag takes the place of the inner object's tag. Each method rebuilds the inner DER form
 * on every call.
 */
package unnamed;

import java.io.IOException;

public class ImplicitTaggedObject extends TaggedObjectBase {
    public static final byte[] EMPTY_BYTES = new byte[0];

    @Override
    public void writeTo(CodedOutput out) throws IOException {
        if (!this.empty) {
            DataObject primitive = this.obj.toPrimitive().toDerForm();
            if (this.explicit) {
                // Explicit form: the tag, then the inner object's full size as the length, then
                // the inner object with its own tag.
                out.writeTag(160, this.tagNo);
                out.writeLength(primitive.computeSize());
                out.writeObject(primitive);
                return;
            }
            // Implicit form: tag value 160 is used when the inner form is repeated and 128
            // otherwise, and the inner object is written through a nested output.
            out.writeTag(primitive.isRepeated() ? 160 : 128, this.tagNo);
            primitive.writeTo(out.new NestedOutput(out.stream));
            return;
        }
        // An empty object is written as the tag with no content bytes.
        out.writeEncoded(160, this.tagNo, EMPTY_BYTES);
    }

    @Override
    public int computeSize() throws IOException {
        if (!this.empty) {
            int length = this.obj.toPrimitive().toDerForm().computeSize();
            if (this.explicit) {
                // With a one-byte tag, an inner size of 5 and a one-byte length field, the total
                // is 1 + 1 + 5 = 7.
                return VarintUtil.tagLength(this.tagNo) + VarintUtil.lengthSize(length) + length;
            }
            // the inner object's own tag byte is replaced by this tag
            return VarintUtil.tagLength(this.tagNo) + (length - 1);
        }
        // An empty object counts one byte beyond the tag.
        return VarintUtil.tagLength(this.tagNo) + 1;
    }

    @Override
    public boolean isRepeated() {
        // Empty and explicit objects always report true; only the implicit form uses the inner
        // object's answer.
        if (this.empty) {
            return true;
        }
        if (this.explicit) {
            return true;
        }
        return this.obj.toPrimitive().toDerForm().isRepeated();
    }

    public ImplicitTaggedObject(boolean isExplicit, int tagNo, Asn1Encodable obj) {
        super(isExplicit, tagNo, obj);
    }
}
