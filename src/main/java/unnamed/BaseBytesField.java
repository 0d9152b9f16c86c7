/*
 * Holds raw bytes with a type value and compares them by content, not by array identity.
 */
package unnamed;

/** An ASN.1 bit string: its data bytes and type, the number of unused bits in the last byte. */
public abstract class BaseBytesField extends DataObject {
    public final byte[] bytes;
    public final int type;

    public BaseBytesField(byte[] bytes, int type) {
        this.bytes = bytes;
        this.type = type;
    }

    @Override
    public boolean equalsValue(DataObject other) {
        if (!(other instanceof BaseBytesField)) {
            return false;
        }
        BaseBytesField o = (BaseBytesField) other;
        return type == o.type && java.util.Arrays.equals(bytes, o.bytes);
    }

    @Override
    public int hashCode() {
        // Built from the same type and array contents that equalsValue compares, so values it
        // finds equal hash alike.
        return type ^ java.util.Arrays.hashCode(bytes);
    }
}
