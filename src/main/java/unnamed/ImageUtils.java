/*
 * Identifies image bytes from their first bytes, reads pixel sizes from metafile headers or
 * through the platform decoder, and rebuilds BMP files from stored device-independent bitmaps.
 * detectType is the base of the other methods: readInfo picks its size reader from its result, and
 * readImageInfo falls back to a textual type hint only when detection says UNKNOWN. Multi-byte
 * header fields are read little-endian, and 16-bit ones are read as signed.
 */
package unnamed;

import android.graphics.BitmapFactory;

/** Recognises image data by its signature and reads its size. */
public class ImageUtils {

    public static int detectType(byte[] d) {
        // Fewer than four bytes cannot match any signature, so null or tiny arrays are UNKNOWN
        // without further reads.
        if (d == null || d.length < 4) {
            return ImageFormat.UNKNOWN;
        }
        // Bytes are masked to 0-255 so that comparisons with values such as 0xff work despite
        // Java's signed bytes.
        int b0 = d[0] & 0xff, b1 = d[1] & 0xff, b2 = d[2] & 0xff, b3 = d[3] & 0xff;
        if (b0 == 0xff && b1 == 0xd8) {
            return ImageFormat.JPEG;
        }
        if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') {
            return ImageFormat.PNG;
        }
        if (b0 == 'G' && b1 == 'I' && b2 == 'F') {
            return ImageFormat.GIF;
        }
        if (b0 == 'B' && b1 == 'M') {
            return ImageFormat.BMP;
        }
        // Intel-order TIFF has 42 in its third byte, Motorola-order TIFF in its fourth.
        if ((b0 == 'I' && b1 == 'I' && b2 == 42) || (b0 == 'M' && b1 == 'M' && b3 == 42)) {
            return ImageFormat.TIFF;
        }
        // An EMF must be at least 44 bytes long so that the signature bytes at 40-43 can be read.
        if (d.length >= 44 && b0 == 1 && b1 == 0 && b2 == 0 && b3 == 0
                && d[40] == ' ' && d[41] == 'E' && d[42] == 'M' && d[43] == 'F') {
            return ImageFormat.EMF;
        }
        // Either the placeable header key or a plain header starting 1 or 2, then 0, 9, 0 marks a
        // WMF; only placeable ones can be sized by readInfo.
        if ((b0 == 0xd7 && b1 == 0xcd && b2 == 0xc6 && b3 == 0x9a) || (b0 == 1 || b0 == 2) && b1 == 0 && b2 == 9 && b3 == 0) {
            return ImageFormat.WMF;
        }
        // PICT is checked last, and only on data of at least 0x20c bytes, since it tests a single
        // byte deep in the data; any earlier match wins.
        if (d.length >= 0x20c && (d[0x20a] & 0xff) == 0x11) {
            return ImageFormat.PICT;
        }
        return ImageFormat.UNKNOWN;
    }

    /**
     * Type and pixel size. Bitmaps are measured by the platform decoder; an EMF gives the size of its
     * bounds, a placeable WMF its box at 96 dpi. Other data gives size 0.
     */
    public static ImageInfo2 readInfo(byte[] d) {
        int type = detectType(d);
        switch (type) {
            case ImageFormat.EMF:
                // Bounds are inclusive, hence the +1: a left of 0 and a right of 99 give a width
                // of 100.
                return new ImageInfo2(type, le32(d, 16) - le32(d, 8) + 1, le32(d, 20) - le32(d, 12) + 1);
            case ImageFormat.WMF:
                if ((d[0] & 0xff) == 0xd7) {
                    // The placeable box is in logical units. Scaling by 96 over units per inch
                    // gives pixels, so a width of 1440 units at 1440 units per inch becomes 96.
                    int unitsPerInch = le16(d, 14);
                    int w = le16(d, 10) - le16(d, 6);
                    int h = le16(d, 12) - le16(d, 8);
                    return new ImageInfo2(type, Math.round(w * 96f / unitsPerInch), Math.round(h * 96f / unitsPerInch));
                }
                // A WMF without the placeable header has no box to read here.
                return new ImageInfo2(type, 0, 0);
            case ImageFormat.UNKNOWN:
            case ImageFormat.PICT:
                return new ImageInfo2(type, 0, 0);
            default:
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, only the size is read; when decoding fails the out
                // fields are -1, which max turns into 0.
                BitmapFactory.decodeByteArray(d, 0, d.length, o);
                return new ImageInfo2(type, Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
        }
    }

    /**
     * Reads the picture in stream: sizes gets its type (the detected one, else the one named by the type hint,
     * e.g. "png"), width, height, dpi and 1 when the size is the picture's own (metafiles) or 0 when a bitmap must
     * be measured again at 96 dpi. A placeable WMF's 22-byte header is skipped (the stream stays past it). Gives
     * the data to store when it differs from the stream's bytes, else null.
     */
    public static byte[] readImageInfo(String type, ByteArrayOutput stream, int dpi, int targetWidth, int[] sizes) {
        byte[] d = stream.toByteArray();
        ImageInfo2 info = readInfo(d);
        int format = info.type;
        // The hint is used only when the bytes were not recognised. It is matched by substring in
        // this order, so "image/jpeg" matches "jp", and a hint that matches none of them counts as
        // BMP.
        if (format == ImageFormat.UNKNOWN && type != null) {
            String t = type.toLowerCase();
            format = t.contains("emf") ? ImageFormat.EMF : t.contains("wmf") ? ImageFormat.WMF
                    : t.contains("pict") ? ImageFormat.PICT : t.contains("png") ? ImageFormat.PNG
                    : t.contains("gif") ? ImageFormat.GIF : t.contains("jp") ? ImageFormat.JPEG : ImageFormat.BMP;
        }
        boolean metafile = format == ImageFormat.EMF || format == ImageFormat.WMF || format == ImageFormat.PICT;
        stream.setPosition(format == ImageFormat.WMF && (d[0] & 0xff) == 0xd7 ? 22 : 0);
        // sizes needs room for five entries. Width and height come from readInfo even when the
        // type came from the hint, so in that case they are 0.
        sizes[0] = format;
        sizes[1] = info.width;
        sizes[2] = info.height;
        sizes[3] = dpi;
        sizes[4] = metafile ? 1 : 0;
        return null;
    }

    /** A BMP file of a stored device-independent bitmap: the 14-byte file header before the DIB. */
    public static byte[] decodeData(byte[] dib) {
        // The header size at the start of the DIB tells the layouts apart: a 12-byte header keeps
        // the bit count at offset 10, larger headers at offset 14.
        int headerSize = le32(dib, 0);
        int bitCount = le16(dib, headerSize == 12 ? 10 : 14);
        // Only headers of 40 bytes or more carry a colour count. A count of 0 with 8 or fewer bits
        // per pixel means a full palette of 2^bits entries, e.g. 256 for 8 bits.
        int colors = headerSize >= 40 ? le32(dib, 32) : 0;
        if (colors == 0 && bitCount <= 8) {
            colors = 1 << bitCount;
        }
        // When a 40-byte header has 3 in the field at offset 16, 12 mask bytes sit between the
        // header and the palette.
        int masks = headerSize == 40 && le32(dib, 16) == 3 ? 12 : 0;
        // The pixel offset counts the 14-byte file header, the DIB header, the masks and the
        // palette. Palette entries are 4 bytes for headers of 40 bytes or more and 3 bytes
        // otherwise, so an 8-bit DIB with a 40-byte header gives 14 + 40 + 256 * 4 = 1078, and a
        // 24-bit one gives 54.
        int offset = 14 + headerSize + masks + colors * (headerSize >= 40 ? 4 : 3);
        byte[] file = new byte[14 + dib.length];
        file[0] = 'B';
        file[1] = 'M';
        // Bytes 6-9 are left zero; only the file size and the pixel offset are written into the
        // file header.
        putLe32(file, 2, file.length);
        putLe32(file, 10, offset);
        System.arraycopy(dib, 0, file, 14, dib.length);
        return file;
    }

    private static void putLe32(byte[] d, int p, int v) {
        d[p] = (byte) v;
        d[p + 1] = (byte) (v >> 8);
        d[p + 2] = (byte) (v >> 16);
        d[p + 3] = (byte) (v >> 24);
    }

    private static int le32(byte[] d, int p) {
        // The top byte is not masked, so its sign fills the high bits as a signed 32-bit value
        // needs.
        return (d[p] & 0xff) | (d[p + 1] & 0xff) << 8 | (d[p + 2] & 0xff) << 16 | d[p + 3] << 24;
    }

    private static int le16(byte[] d, int p) {
        // The cast to short makes the result signed, so 0xFFFF reads as -1.
        return (short) ((d[p] & 0xff) | (d[p + 1] & 0xff) << 8);
    }

    /** Clears the pixels to transparent black. */
    public static void initialize(int[] pixels) {
        java.util.Arrays.fill(pixels, 0);
    }
}
