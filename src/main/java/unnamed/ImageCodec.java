/*
 * Builds in-memory BMP files from the bitmap parts of metafile records. The two readers take the
 * info header and the pixel bits from a ByteReader, either at given stream positions or in
 * sequence, and toBmp puts a BMP file header in front of them.
 */
package unnamed;

/** Turns the device-independent bitmaps stored in metafile records into BMP files. */
public class ImageCodec {

    /**
     * The bitmap whose info header starts at stream position bmiPosition and whose bits start at
     * bitsPosition, bitsSize bytes long; the stream position is left after the bits.
     */
    public static byte[] readBitmap(ByteReader reader, long bmiPosition, long bitsPosition, long bitsSize) {
        // Everything from bmiPosition up to bitsPosition is read as the info header, so a colour
        // table lying between them is kept; bitsPosition must not come before bmiPosition.
        reader.source.setPosition(bmiPosition);
        byte[] info = reader.readBytes((int) (bitsPosition - bmiPosition));
        reader.source.setPosition(bitsPosition);
        byte[] bits = reader.readBytes((int) bitsSize);
        return toBmp(info, bits);
    }

    /** The bitmap that follows at the reader's position: infoSize bytes of info header, then bitsSize bytes of bits. */
    public static byte[] readBrushImage(ByteReader reader, int infoSize, int bitsSize) {
        // Reads in order, leaving the reader just past the bits.
        byte[] info = reader.readBytes(infoSize);
        byte[] bits = reader.readBytes(bitsSize);
        return toBmp(info, bits);
    }

    /** A BMP file: the 14-byte file header, the info header with its colour table, the bits. */
    private static byte[] toBmp(byte[] info, byte[] bits) {
        // The file header is 14 bytes, so the bits start after it and the info. A 40-byte header
        // with a 1024-byte colour table gives offBits 1078, and 4000 bytes of bits then give a
        // size of 5078.
        int offBits = 14 + info.length;
        int size = offBits + bits.length;
        byte[] bmp = new byte[size];
        bmp[0] = 'B';
        bmp[1] = 'M';
        // Bytes 6 to 9 stay zero.
        putInt(bmp, 2, size);
        putInt(bmp, 10, offBits);
        System.arraycopy(info, 0, bmp, 14, info.length);
        System.arraycopy(bits, 0, bmp, offBits, bits.length);
        return bmp;
    }

    private static void putInt(byte[] b, int p, int v) {
        // Writes little-endian: 5078 (0x13D6) becomes D6 13 00 00.
        b[p] = (byte) v;
        b[p + 1] = (byte) (v >> 8);
        b[p + 2] = (byte) (v >> 16);
        b[p + 3] = (byte) (v >> 24);
    }
}
