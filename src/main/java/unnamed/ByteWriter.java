/*
 * Writes numbers as little-endian byte runs: writePair shifts each value right, keeping the sign,
 * and write stores its low size bytes. Example: 0x1234 shifted by 4 with size 2 gives the bytes
 * 0x23 and 0x01.
 */
package unnamed;

/** Packs numbers into byte buffers. */
public class ByteWriter {

    /**
     * Writes two values, each shifted right by its shift and stored little-endian in size bytes at
     * its buffer and offset.
     */
    public static void writePair(int value1, int shift1, byte[] buffer1, int offset1, int size1,
                                 int value2, int shift2, byte[] buffer2, int offset2, int size2) {
        write(value1 >> shift1, buffer1, offset1, size1);
        write(value2 >> shift2, buffer2, offset2, size2);
    }

    private static void write(int value, byte[] buffer, int offset, int size) {
        for (int i = 0; i < size; i++) {
            buffer[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
