/*
 * Wraps a ByteStream and writes ints and shorts through ByteUtil2's conversions.
 */
package unnamed;

/** Writes numbers to a byte stream as they are held in memory: low byte first. */
public class RawDataOutput {
    public final ByteStream out;

    public RawDataOutput(ByteStream out) {
        this.out = out;
    }

    public void writeRawInt(int value) {
        // Writes all four converted bytes; writeRawShort writes two.
        out.write(ByteUtil2.intToBytes(value), 0, 4);
    }

    public void writeRawShort(short value) {
        out.write(ByteUtil2.shortToBytes(value), 0, 2);
    }
}
