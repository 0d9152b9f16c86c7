/*
 * Defines how an encodable writes, sizes and compares itself: getEncoded writes the object, or its
 * DER form when asked, into a byte buffer through CodedOutput, and equals defers to equalsValue.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An encodable (DER) object: it writes itself with its tag and length, and knows its encoded
 * size.
 */
public abstract class DataObject {
    /** True for a constructed encoding (one that holds other objects). */
    public abstract boolean isRepeated();

    public abstract boolean equalsValue(DataObject other);

    public abstract void writeTo(CodedOutput out) throws IOException;

    /** Size of the whole encoding: tag, length field and contents. */
    public abstract int computeSize() throws IOException;

    /** The encoding as bytes: of the DER form when encoding is "DER", else of the object as it is. */
    public byte[] getEncoded(String encoding) throws IOException {
        // Because the literal is the receiver of equals, a null encoding writes the object as it
        // is.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ("DER".equals(encoding) ? toDerForm() : this).writeTo(new CodedOutput(bytes));
        return bytes.toByteArray();
    }

    /** The form written as DER; objects that have only one form return themselves. */
    public DataObject toDerForm() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-cuts the check; any other DataObject goes to equalsValue, so subclasses
        // must keep hashCode consistent with it.
        return this == other || (other instanceof DataObject && equalsValue((DataObject) other));
    }

    @Override
    public abstract int hashCode();
}
