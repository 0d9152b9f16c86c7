package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A bitmap held in memory as 32-bit ARGB pixels. */
public class RasterImage extends ImageBase {
    /** The 32 bits per pixel ARGB format code. */
    public static final int FORMAT_32BPP_ARGB = 2498570;

    public final BufferedImage image;

    public RasterImage(int width, int height, int pixelFormat) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    public RasterImage(BufferedImage image) {
        this.image = image;
    }

    /** Decodes an encoded image from the stream's position. */
    public static RasterImage load(ByteStream stream) {
        return (RasterImage) ImageBase.decode(stream);
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    public void setPixel(int x, int y, Color2 color) {
        image.setRGB(x, y, color.value);
    }

    /** Writes the image encoded in the format (PNG unless JPEG, BMP or GIF is asked for) to the stream. */
    public void encode(ByteStream out, ImageFormat format) {
        String name;
        switch (format.type) {
            case ImageFormat.JPEG: name = "jpeg"; break;
            case ImageFormat.BMP: name = "bmp"; break;
            case ImageFormat.GIF: name = "gif"; break;
            default: name = "png"; break;
        }
        BufferedImage source = image;
        if (!"png".equals(name) && !"gif".equals(name)) {
            source = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            source.getGraphics().drawImage(image, 0, 0, null);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(source, name, bytes);
            byte[] b = bytes.toByteArray();
            out.write(b, 0, b.length);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
