/*
 * Keeps an ordered Vector of Asn1Encodable items and encodes them as a SEQUENCE: each item is
 * reduced with toPrimitive, contents writes their encodings one after another, and writeTo wraps
 * the result with tag 0x30. computeSize adds the same sizes without writing, and equalsValue and
 * hashCode compare and hash the primitive forms in order.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/** An ASN.1 SEQUENCE: its elements in order, written with tag 0x30 and a definite length. */
public class DataSequence extends DataObject implements Asn1Encodable {
    public Vector items = new Vector();

    public synchronized Asn1Encodable getElement(int index) {
        return (Asn1Encodable) items.elementAt(index);
    }

    public synchronized Enumeration elements() {
        return items.elements();
    }

    public synchronized int size() {
        return items.size();
    }

    /** The first element as its primitive object; null for an empty sequence. */
    public DataObject getFirstObject() {
        return size() == 0 ? null : getElement(0).toPrimitive();
    }

    /** The sequence as a plain one over the same items. */
    public DataObject getBaseObject() {
        DataSequence plain = new DataSequence();
        // Shares the same Vector rather than a copy, so items added through either object appear
        // in both.
        plain.items = items;
        return plain;
    }

    @Override
    public DataObject toPrimitive() {
        return this;
    }

    @Override
    public boolean isRepeated() {
        return true;
    }

    private byte[] contents() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutput out = new CodedOutput(bytes);
        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            ((Asn1Encodable) e.nextElement()).toPrimitive().writeTo(out);
        }
        return bytes.toByteArray();
    }

    @Override
    public void writeTo(CodedOutput out) throws IOException {
        out.writeEncoded(0x30, contents());
    }

    @Override
    public int computeSize() throws IOException {
        int length = 0;
        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            length += ((Asn1Encodable) e.nextElement()).toPrimitive().computeSize();
        }
        // One tag byte, the length field as VarintUtil.lengthSize sizes it, then the contents;
        // elements of 3 and 5 bytes give a content length of 8.
        return 1 + VarintUtil.lengthSize(length) + length;
    }

    @Override
    public boolean equalsValue(DataObject other) {
        if (!(other instanceof DataSequence)) {
            return false;
        }
        Enumeration mine = elements();
        Enumeration theirs = ((DataSequence) other).elements();
        while (mine.hasMoreElements() && theirs.hasMoreElements()) {
            if (!((Asn1Encodable) mine.nextElement()).toPrimitive().equals(((Asn1Encodable) theirs.nextElement()).toPrimitive())) {
                return false;
            }
        }
        // Both enumerations must end together, so sequences of different length are unequal even
        // when one is a prefix of the other.
        return !mine.hasMoreElements() && !theirs.hasMoreElements();
    }

    @Override
    public int hashCode() {
        int hash = size();
        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            // The running value is multiplied by 17 then XORed with each element's hash, so
            // element order changes the result and the size seeds it.
            hash = hash * 17 ^ ((Asn1Encodable) e.nextElement()).toPrimitive().hashCode();
        }
        return hash;
    }
}
