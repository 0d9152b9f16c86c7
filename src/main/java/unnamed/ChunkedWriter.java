/*
 * Serializes a type-77 packet. A payload of up to 8222 bytes goes out as one record behind a
 * 6-byte header. A longer payload is split into a first record and then type-60 continuation
 * records, each behind a 4-byte header.
 */
package unnamed;

public class ChunkedWriter
extends BasePacket {
    public ChunkedWriter() {
        this.type = 77;
    }

    @Override
    public void write(BinaryWriter writer) {
        byte[] header = new byte[6];
        header[0] = 77;
        // The split path runs only when the payload is over 8222 bytes. For example, 20000 bytes
        // become 8222 in the first record, then one continuation of 8224 bytes and a final one of
        // 3554.
        if (this.data.length + 2 > 8224) {
            System.arraycopy(ByteUtil2.shortToBytes((short) 8224), 0, header, 2, 2);
            writer.output.write(header, 0, 6);
            writer.writeBytesLength(this.data, 8222);
            // the rest of the payload goes out in continuation records
            byte[] continueHeader = new byte[4];
            continueHeader[0] = 60;
            int offset = 8222;
            while (offset < this.data.length) {
                int remaining = this.data.length - offset;
                // A full continuation chunk carries 8224 bytes. The last chunk, of 8224 bytes or
                // fewer, is written with its own length and ends the method through return.
                if (remaining > 8224) {
                    System.arraycopy(ByteUtil2.shortToBytes((short) 8224), 0, continueHeader, 2, 2);
                    writer.output.write(continueHeader, 0, 4);
                    writer.output.write(this.data, offset, 8224);
                    offset += 8224;
                    continue;
                }
                System.arraycopy(ByteUtil2.intToBytes(remaining), 0, continueHeader, 2, 2);
                writer.output.write(continueHeader, 0, 4);
                writer.output.write(this.data, offset, remaining);
                return;
            }
            return;
        }
        MathStringHelpers.copyIntBytesRange(this.data.length, 2, 0, header, 2, 2);
        writer.output.write(header, 0, 6);
        writer.writeBytes(this.data);
    }
}
