/*
 * Builds BMP files by putting a 14-byte file header in front of packed device-independent bitmap
 * data, makes blank ARGB pictures, and writes pictures as JPEG through ImageIO. The BMP path reads
 * the info header only to find where the pixel bits start. Nothing in the dib is changed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/** Bitmap helpers: the resolution bitmaps are assumed to have, and turning device-independent bitmaps into BMP files. */
public class BitmapHelpers {
    /** Dots per inch of a bitmap that states none. */
    public static final double defaultDpi = 96.0;

    /**
     * A BMP file from a packed device-independent bitmap (info header, colour table, bits): the
     * 14-byte file header is put in front, pointing past the header and its colour table.
     */
    public static byte[] toBitmapBytes(byte[] dib) {
        // The info header opens with its own size. Size 12 marks the core header, whose bit count
        // sits at offset 10 and whose colour entries are 3 bytes each.
        int headerSize = le32(dib, 0);
        int colors;
        if (headerSize == 12) {
            int bitCount = (dib[10] & 0xff) | (dib[11] & 0xff) << 8;
            // 8 bits per pixel gives 256 entries of 3 bytes, which is 768 bytes. Above 8 bits
            // there is no colour table.
            colors = bitCount <= 8 ? (1 << bitCount) * 3 : 0;
        } else {
            int bitCount = (dib[14] & 0xff) | (dib[15] & 0xff) << 8;
            int compression = le32(dib, 16);
            // Offset 32 is the count of colours used. 0 means the full table for the bit count.
            int used = le32(dib, 32);
            int entries = used != 0 ? used : bitCount <= 8 ? 1 << bitCount : 0;
            // Compression 3 with a 40-byte header adds three 4-byte masks, 12 bytes. Example: a
            // 40-byte header with 8 bits and used 0 gives 1024 bytes of table, so offBits is 14 +
            // 40 + 1024 = 1078.
            colors = entries * 4 + (compression == 3 && headerSize == 40 ? 12 : 0);
        }
        int offBits = 14 + headerSize + colors;
        // The dib is copied after the 14-byte header unchanged, and bytes 6 to 9 stay zero.
        byte[] bmp = new byte[14 + dib.length];
        bmp[0] = 'B';
        bmp[1] = 'M';
        put32(bmp, 2, bmp.length);
        put32(bmp, 10, offBits);
        System.arraycopy(dib, 0, bmp, 14, dib.length);
        return bmp;
    }

    /** A pattern bitmap stored as a packed device-independent bitmap of length bytes at the reader's position, as a BMP file. */
    public static byte[] readImage(BinaryStreamReader reader, int length) {
        return toBitmapBytes(reader.readBytes(length));
    }

    /** A blank picture of the size, with alpha. */
    public static BitmapBuffer create(int width, int height) {
        return new BitmapBuffer(width, height, DecodedPicture.FORMAT_32BPP_ARGB);
    }

    /** Writes the picture as JPEG at the quality (0 to 100); transparent parts come out white. */
    public static void write(BitmapBuffer image, ByteStream out, long quality) {
        BufferedImage rgb = new BufferedImage(image.image.getWidth(), image.image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        // The white background fills transparent pixels, because the JPEG writer gets an RGB image
        // without alpha.
        g.drawImage(image.image, 0, 0, Color.WHITE, null);
        g.dispose();
        // next() throws NoSuchElementException if ImageIO has no JPEG writer registered.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        // ImageWriteParam expects a value from 0 to 1, so quality 75 becomes 0.75.
        param.setCompressionQuality(quality / 100f);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(rgb, null, null), param);
        } catch (IOException e) {
            // I/O failures are thrown unchecked, and the finally block disposes of the writer in
            // every case.
            throw new UncheckedIOException(e);
        } finally {
            writer.dispose();
        }
        byte[] jpeg = bytes.toByteArray();
        out.write(jpeg, 0, jpeg.length);
    }

    private static int le32(byte[] b, int p) {
        // Little-endian: bytes 28 00 00 00 give 40. The top byte needs no mask, because the shift
        // by 24 pushes its sign-extended bits out.
        return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8 | (b[p + 2] & 0xff) << 16 | b[p + 3] << 24;
    }

    private static void put32(byte[] b, int p, int v) {
        // Writes the low byte first, the inverse of le32.
        b[p] = (byte) v;
        b[p + 1] = (byte) (v >> 8);
        b[p + 2] = (byte) (v >> 16);
        b[p + 3] = (byte) (v >> 24);
    }
}
