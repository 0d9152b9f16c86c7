/*
 * Writes ints and shorts to a ByteStream through RawDataOutput after reordering their bytes with
 * ByteUtil2, and passes raw byte arrays and flushes straight to the underlying stream.
 */
package unnamed;

public class DataWriter {
    public RawDataOutput output;

    public DataWriter(ByteStream byteStream) {
        this.output = new RawDataOutput(byteStream);
    }

    public void writeInt(int value) {
        this.output.writeRawInt((int) (ByteUtil2.swapEndianInt(value) & 0xffffffffL));
    }

    public void writeLong(long value) {
        this.output.writeRawInt((int) ByteUtil2.swapEndianInt(value));
    }

    public void write(byte[] buffer, int offset, int length) {
        this.output.out.write(buffer, offset, length);
    }

    public void flush() {
        this.output.out.flush();
    }

    public void writeShort(int value) {
        this.output.writeRawShort((short) (65535 & ByteUtil2.reverseShortBytes(value)));
    }

    public void writeShortSwapped(int value) {
        RawDataOutput rawOutput = this.output;
        int i = value & 65535;
        // Swaps the two low bytes by hand, e.g. 0x1234 becomes 0x3412; bits above 16 are dropped
        // first.
        rawOutput.writeRawShort((short) (((i & 0xff00) >> 8) | ((i & 255) << 8)));
    }
}
