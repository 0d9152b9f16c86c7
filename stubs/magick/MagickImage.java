// Stand-in for magick.MagickImage of the ImageMagick JNI binding (a native library no registry serves
// to this build), on android.graphics.Bitmap: reads what BitmapFactory decodes, scales, and writes
// JPEG, PNG and WebP through Bitmap.compress, GIF through javax.imageio, BMP (24-bit), TIFF
// (uncompressed RGB) and ICO (one PNG entry) itself. The output format comes from the file name's
// extension; others are not written and writeImage returns false.
package magick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import javax.imageio.ImageIO;

public class MagickImage {
    private final Bitmap bitmap;
    private String fileName;
    private int compression;

    /**
     * A file BitmapFactory cannot decode ends in IllegalArgumentException here, while the JMagick
     * constructor reports a failed read as MagickException.
     */
    public MagickImage(ImageInfo info) {
        this(BitmapFactory.decodeFile(info.getFileName()));
        fileName = info.getFileName();
    }

    private MagickImage(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("not a readable image");
        }
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public MagickImage scaleImage(int columns, int rows) {
        return new MagickImage(Bitmap.createScaledBitmap(bitmap, Math.max(1, columns), Math.max(1, rows), true));
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** ImageMagick's compression type (5 is JPEG); the codec here follows the output format. */
    public void setCompression(int compression) {
        this.compression = compression;
    }

    /**
     * The target is always the name in info, and the name given to setFileName is never read.
     * ImageMagick's WriteImage writes to the image's own file name. The value stored by
     * setCompression is also ignored here, while ImageMagick applies the image's compression type
     * when it writes.
     */
    public boolean writeImage(ImageInfo info) {
        String name = info.getFileName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        try (OutputStream out = new FileOutputStream(name)) {
            switch (ext) {
                case "jpg":
                case "jpeg":
                    return bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
                case "png":
                    return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                case "webp":
                    return bitmap.compress(Bitmap.CompressFormat.WEBP, 92, out);
                case "gif":
                    return ImageIO.write(gif(), "gif", out);
                case "bmp":
                    out.write(bmp());
                    return true;
                case "tif":
                case "tiff":
                    out.write(tiff());
                    return true;
                case "ico":
                    out.write(ico());
                    return true;
                default:
                    return false;
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** The pixels as an AWT image, which the JDK's GIF writer reduces to a palette. */
    private BufferedImage gif() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        return image;
    }

    /** 24-bit BMP: bottom-up rows of BGR, each padded to 4 bytes. */
    private byte[] bmp() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rowSize = (w * 3 + 3) & ~3;
        ByteBuffer b = ByteBuffer.allocate(54 + rowSize * h).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(54 + rowSize * h).putInt(0).putInt(54);
        b.putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24).putInt(0)
                .putInt(rowSize * h).putInt(2835).putInt(2835).putInt(0).putInt(0);
        int[] row = new int[w];
        for (int y = h - 1; y >= 0; y--) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                b.put((byte) Color.blue(row[x])).put((byte) Color.green(row[x])).put((byte) Color.red(row[x]));
            }
            b.position(b.position() + rowSize - w * 3);
        }
        return b.array();
    }

    /** Baseline little-endian TIFF: one strip of 8-bit RGB, 72 dpi. */
    private byte[] tiff() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // header 8, directory of 12 entries 150, bits per sample 6, two resolutions 16, then pixels
        int data = 8 + 150 + 6 + 16;
        ByteBuffer b = ByteBuffer.allocate(data + w * h * 3).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8);
        b.putShort((short) 12);
        tiffEntry(b, 256, 4, 1, w);
        tiffEntry(b, 257, 4, 1, h);
        tiffEntry(b, 258, 3, 3, 158);
        tiffEntry(b, 259, 3, 1, 1);
        tiffEntry(b, 262, 3, 1, 2);
        tiffEntry(b, 273, 4, 1, data);
        tiffEntry(b, 277, 3, 1, 3);
        tiffEntry(b, 278, 4, 1, h);
        tiffEntry(b, 279, 4, 1, w * h * 3);
        tiffEntry(b, 282, 5, 1, 164);
        tiffEntry(b, 283, 5, 1, 172);
        tiffEntry(b, 296, 3, 1, 2);
        b.putInt(0);
        b.putShort((short) 8).putShort((short) 8).putShort((short) 8);
        b.putInt(72).putInt(1).putInt(72).putInt(1);
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                b.put((byte) Color.red(row[x])).put((byte) Color.green(row[x])).put((byte) Color.blue(row[x]));
            }
        }
        return b.array();
    }

    /** One directory entry; a single SHORT sits in the value field's first two bytes. */
    private static void tiffEntry(ByteBuffer b, int tag, int type, int count, int value) {
        b.putShort((short) tag).putShort((short) type).putInt(count);
        if (type == 3 && count == 1) {
            b.putShort((short) value).putShort((short) 0);
        } else {
            b.putInt(value);
        }
    }

    /** ICO holding one PNG image, at most 256 pixels a side. */
    private byte[] ico() {
        Bitmap icon = bitmap;
        if (icon.getWidth() > 256 || icon.getHeight() > 256) {
            float scale = 256f / Math.max(icon.getWidth(), icon.getHeight());
            icon = Bitmap.createScaledBitmap(icon, Math.max(1, Math.round(icon.getWidth() * scale)),
                    Math.max(1, Math.round(icon.getHeight() * scale)), true);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteBuffer b = ByteBuffer.allocate(22 + png.size()).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 0).putShort((short) 1).putShort((short) 1);
        // a size of 256 is written as 0
        b.put((byte) (icon.getWidth() & 0xFF)).put((byte) (icon.getHeight() & 0xFF)).put((byte) 0).put((byte) 0)
                .putShort((short) 1).putShort((short) 32).putInt(png.size()).putInt(22);
        b.put(png.toByteArray());
        return b.array();
    }
}
