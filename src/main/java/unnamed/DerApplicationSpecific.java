/*
 * Keeps an application-class tagged value as the constructed flag b, tag number c and contents d,
 * and compares, hashes, sizes and writes it from those three fields. writeTo hands writeEncoded an
 * identifier base of 0x60 when constructed or 0x40 when primitive, together with the tag and
 * contents.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * An ASN.1 application-specific object: b whether it is constructed, c its tag number, d its
 * encoded contents. Written in DER form: identifier, definite length, contents.
 */
public class DerApplicationSpecific extends DataObject {
    public final boolean b;
    public final int c;
    public final byte[] d;

    public DerApplicationSpecific(boolean constructed, int tagNo, byte[] contents) {
        this.b = constructed;
        this.c = tagNo;
        this.d = contents;
    }

    @Override
    public boolean isRepeated() {
        return b;
    }

    @Override
    public boolean equalsValue(DataObject other) {
        if (!(other instanceof DerApplicationSpecific)) {
            return false;
        }
        DerApplicationSpecific o = (DerApplicationSpecific) other;
        return b == o.b && c == o.c && Arrays.equals(d, o.d);
    }

    @Override
    public void writeTo(CodedOutput out) throws IOException {
        out.writeEncoded(b ? 0x60 : 0x40, c, d);
    }

    @Override
    public int computeSize() {
        // The identifier octets for tag c, the length octets for d.length and the contents,
        // matching what writeTo emits.
        return VarintUtil.tagLength(c) + VarintUtil.lengthSize(d.length) + d.length;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three fields equalsValue compares, so equal objects hash
        // equal.
        return (b ? 1 : 0) ^ c ^ Arrays.hashCode(d);
    }
}
