// Stand-in for magick.MagickImage of the ImageMagick JNI binding (a native library no registry serves
// to this build), on android.graphics.Bitmap: reads what BitmapFactory decodes, scales, and writes
// JPEG, PNG and WebP through Bitmap.compress, BMP (24-bit) and ICO (one PNG entry) itself. The
// output format comes from the file name's extension; others (GIF, TIFF) are not written and
// writeImage returns false.
package magick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

public class MagickImage {
    private final Bitmap bitmap;
    private String fileName;
    private int compression;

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
                case "bmp":
                    out.write(bmp());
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
