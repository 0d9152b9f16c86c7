/*
 * Holds a decoded element unchanged so it can be written back byte for byte. writeTo passes flags,
 * tag and contents to writeEncoded, and computeSize adds the tag size, the length-field size and
 * the content length.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * An element read from a DER encoding and kept as it came: the class and constructed bits of its
 * identifier (flags), its tag number and its contents.
 */
public class EncodedElement extends DataObject implements Asn1Encodable {
    public final int flags;
    public final int tagNo;
    public final byte[] contents;

    public EncodedElement(int flags, int tagNo, byte[] contents) {
        this.flags = flags;
        this.tagNo = tagNo;
        this.contents = contents;
    }

    @Override
    public DataObject toPrimitive() {
        return this;
    }

    @Override
    public boolean isRepeated() {
        // Bit 0x20 of the identifier is the constructed bit, so this is true for constructed
        // elements such as sequences.
        return (flags & 0x20) != 0;
    }

    @Override
    public void writeTo(CodedOutput out) throws IOException {
        out.writeEncoded(flags, tagNo, contents);
    }

    @Override
    public int computeSize() {
        return VarintUtil.tagLength(tagNo) + VarintUtil.lengthSize(contents.length) + contents.length;
    }

    @Override
    public boolean equalsValue(DataObject other) {
        if (!(other instanceof EncodedElement)) {
            return false;
        }
        EncodedElement o = (EncodedElement) other;
        return flags == o.flags && tagNo == o.tagNo && Arrays.equals(contents, o.contents);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equalsValue, so elements equal there hash alike.
        return flags ^ tagNo ^ Arrays.hashCode(contents);
    }
}
