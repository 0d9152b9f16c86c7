/*
 * Holds a record's type, size and data and writes them out as a type, length and data record;
 * writeBytes grows the data by copying it. writeInt is a separate helper that writes
 * variable-length numbers into a byte array.
 */
package unnamed;

/** A binary file record: its type, the size of its data, and the data. */
public class BasePacket {
    public int type;
    /** The record type of packets that write themselves (StringRecord, StringPoolRecord). */
    public short recordType;
    public int size;
    public byte[] data;

    public BasePacket() {
    }

    public BasePacket(int type, int size) {
        this.type = type;
        this.size = size;
    }

    public void setData(byte[] data) {
        this.data = data;
        // size follows the array's length, so the two always agree after this call.
        this.size = data.length;
    }

    /** Writes the record: type and size as 16-bit little-endian values, then size bytes of data. */
    public void write(BinaryWriter writer) {
        writer.writeUnsignedShort(type);
        writer.writeUnsignedShort(size);
        // An empty record writes only its four header bytes, and data may be null in that case.
        if (size > 0) {
            writer.output.write(data, 0, size);
        }
    }

    /** Appends bytes to the record's data. */
    public void writeBytes(byte[] bytes) {
        // For example, 3 stored bytes plus 2 new ones give a 5-byte array, with the new bytes at
        // offsets 3 and 4.
        byte[] joined = new byte[size + bytes.length];
        if (size > 0) {
            System.arraycopy(data, 0, joined, 0, size);
        }
        System.arraycopy(bytes, 0, joined, size, bytes.length);
        setData(joined);
    }

    public void writeTo(BinaryWriter writer) {
        write(writer);
    }

    /**
     * Writes value at offset as a variable-length record number (seven bits a byte, low bits
     * first, the top bit set on every byte but the last) and returns the offset after it.
     */
    public static int writeInt(byte[] buffer, int offset, int value) {
        // For example, 300 is written as 0xAC then 0x02 and the offset grows by 2; 0 still writes
        // one byte, and the unsigned shift makes a negative value take five bytes.
        do {
            int b = value & 0x7f;
            value >>>= 7;
            buffer[offset++] = (byte) (value != 0 ? b | 0x80 : b);
        } while (value != 0);
        return offset;
    }
}
