/*
 * Wraps an AWT BufferedImage with its pixel size, its source bytes, the format to write it back in
 * and its resolution. read decodes bytes with ImageIO into a BitmapBuffer, then keeps the bytes,
 * picks JPEG or PNG by their signature and takes the resolution from a PNG pHYs chunk. renderTo
 * encodes the pixels again through ImageIO, and getFormat maps the image type to a GDI+
 * pixel-format code. setImage keeps size in step with the image; after dispose the image is null,
 * so renderTo and copy must not be called.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * A decoded picture: its pixels, its size in pixels (size.x by size.y) and the encoded bytes it came from. Pixel
 * formats use the GDI+ codes: 2498570 32-bit ARGB, 139273 32-bit RGB, 137224 24-bit RGB.
 */
public class DecodedPicture {
    public static final int FORMAT_32BPP_ARGB = 2498570;
    public static final int FORMAT_32BPP_RGB = 139273;
    public static final int FORMAT_24BPP_RGB = 137224;

    public BufferedImage image;
    public Point4 size = new Point4();
    /** The encoded bytes the picture was read from, or null. */
    public byte[] data;
    /** The format the picture was read in, to write it back in. */
    public ChartStyle parameters = ChartStyle.PNG;
    /** The resolution in dots per inch (96 unless the picture stores one), and the image flags: 4096 when it does. */
    public float resolutionX = 96;
    public float resolutionY = 96;
    public int flags;

    public DecodedPicture() {
    }

    public DecodedPicture(BufferedImage image) {
        setImage(image);
    }

    protected void setImage(BufferedImage image) {
        this.image = image;
        this.size = new Point4(image.getWidth(), image.getHeight());
    }

    /** The picture encoded in all the bytes of the stream; IllegalArgumentException when they hold none. */
    public static DecodedPicture read(ByteArrayOutput stream) {
        // All bytes are read up front, since they are kept as data and scanned again for the
        // format and the resolution.
        byte[] bytes = stream.toByteArray();
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            // An I/O failure and unreadable data both end in the same IllegalArgumentException.
            throw new IllegalArgumentException("The stream holds no readable picture.", e);
        }
        // ImageIO.read returns null when no installed reader recognises the bytes.
        if (img == null) {
            throw new IllegalArgumentException("The stream holds no readable picture.");
        }
        DecodedPicture run = new BitmapBuffer(img);
        run.data = bytes;
        run.parameters = formatOf(bytes);
        run.readResolution(bytes);
        return run;
    }

    /** JPEG for JPEG bytes, else PNG: the format to write a picture read from the bytes back in. */
    public static ChartStyle formatOf(byte[] bytes) {
        return ImageUtils.detectType(bytes) == ImageFormat.JPEG ? ChartStyle.JPEG : ChartStyle.PNG;
    }

    public int getFlags() {
        return flags;
    }

    /** Takes the resolution from the pHYs chunk of a PNG (pixels per metre). */
    private void readResolution(byte[] bytes) {
        // Only the first four signature bytes are checked before the chunk walk starts at offset
        // 8, past the 8-byte signature.
        if (bytes.length < 8 || (bytes[0] & 0xFF) != 0x89 || bytes[1] != 'P' || bytes[2] != 'N' || bytes[3] != 'G') {
            return;
        }
        int pos = 8;
        while (pos + 8 <= bytes.length) {
            int length = readInt(bytes, pos);
            String type = new String(bytes, pos + 4, 4, java.nio.charset.StandardCharsets.US_ASCII);
            // A pHYs chunk holds X and Y pixels per unit (4 bytes each) and then a unit byte; pos
            // + 17 covers all of them.
            if (type.equals("pHYs") && length >= 9 && pos + 17 <= bytes.length) {
                // Unit 1 means metres; any other unit leaves the 96 dpi defaults and stops the
                // scan.
                if (bytes[pos + 16] == 1) {
                    // Pixels per metre times 0.0254 gives dots per inch: 3780 becomes about 96.01.
                    resolutionX = (float) (readInt(bytes, pos + 8) * 0.0254);
                    resolutionY = (float) (readInt(bytes, pos + 12) * 0.0254);
                    flags |= 4096;
                }
                return;
            }
            // The scan stops at image data, because pHYs must come before IDAT. A length read with
            // its top bit set comes out negative and also ends the scan.
            if (type.equals("IDAT") || length < 0) {
                return;
            }
            // Skips the 4-byte length, the 4-byte type, the data and the 4-byte CRC.
            pos += 12 + length;
        }
    }

    private static int readInt(byte[] b, int pos) {
        return (b[pos] & 0xFF) << 24 | (b[pos + 1] & 0xFF) << 16 | (b[pos + 2] & 0xFF) << 8 | (b[pos + 3] & 0xFF);
    }

    public static DecodedPicture decode(ByteArrayOutput stream) {
        return read(stream);
    }

    public static DecodedPicture fromStream(ByteArrayOutput stream) {
        return read(stream);
    }

    public int getWidth() {
        return size.x;
    }

    public int getHeight() {
        return size.y;
    }

    public int getFormat() {
        // With no image, for instance after dispose, the 32-bit ARGB code is reported.
        if (image == null) {
            return FORMAT_32BPP_ARGB;
        }
        switch (image.getType()) {
            case BufferedImage.TYPE_INT_RGB:
                return FORMAT_32BPP_RGB;
            case BufferedImage.TYPE_3BYTE_BGR:
            case BufferedImage.TYPE_INT_BGR:
                return FORMAT_24BPP_RGB;
            default:
                return FORMAT_32BPP_ARGB;
        }
    }

    /** Writes the picture to the stream as PNG, JPEG, BMP or TIFF (PNG for other styles). */
    public void renderTo(ByteStream out, ChartStyle format) {
        String name;
        switch (format) {
            case JPEG:
                name = "jpeg";
                break;
            case BMP:
                name = "bmp";
                break;
            case TIFF:
                name = "tiff";
                break;
            default:
                name = "png";
        }
        BufferedImage img = image;
        // JPEG and BMP output gets an opaque RGB copy drawn over white, so transparent areas come
        // out white; PNG and TIFF keep alpha.
        if (!"png".equals(name) && !"tiff".equals(name) && img.getColorModel().hasAlpha()) {
            img = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            img.createGraphics().drawImage(image, 0, 0, java.awt.Color.WHITE, null);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // ImageIO.write returns false when no writer handles the format name, and the picture
            // is then written as PNG, so the bytes can differ from the style asked for.
            if (!ImageIO.write(img, name, bytes)) {
                ImageIO.write(img, "png", bytes);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] b = bytes.toByteArray();
        out.write(b, 0, b.length);
    }

    /** A copy with its own pixels. */
    public DecodedPicture copy() {
        // The copy is always TYPE_INT_ARGB, whatever the source type, so getFormat reports ARGB
        // for it.
        BufferedImage img = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        img.createGraphics().drawImage(image, 0, 0, null);
        DecodedPicture c = new BitmapBuffer(img);
        // Only data is carried over here, and as the same array; the format and resolution fields
        // start at their defaults.
        c.data = data;
        return c;
    }

    /** Lets go of the pixels and bytes. */
    public void dispose() {
        // After this, getFormat falls back to ARGB, while getWidth and getHeight still report the
        // old size.
        image = null;
        data = null;
    }
}
