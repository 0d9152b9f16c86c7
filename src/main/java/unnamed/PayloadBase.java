/*
 * Subclasses give the type, the data size and the data encoding, and their encode begins with the
 * shared encodeBase.
 */
package unnamed;

/**
 * An EMF+ record with a 12-byte header: type, flags (the object id), total size and data size.
 * encode writes the header with encodeBase and then the data, and returns the total size.
 */
public abstract class PayloadBase {
    public int flags;

    public PayloadBase(int flags) {
        this.flags = flags;
    }

    public abstract int type();

    /** The data size in bytes. */
    public abstract int size();

    public abstract int encode(EmfOutputStream canvas);

    /** Writes the record header and returns the record's total size. */
    public int encodeBase(EmfOutputStream canvas) {
        // A record with 20 data bytes gets a total of 32; size() is read twice here, so it must
        // return the same value each time.
        int total = 12 + size();
        // type() supplies only the low bits; the 0x4000 bit is always set.
        canvas.writeShort(0x4000 | type());
        canvas.writeShort(flags);
        canvas.writeInt(total);
        canvas.writeInt(size());
        return total;
    }
}
