package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** An image with a size in pixels. decode reads an encoded image (PNG, JPEG, BMP, GIF) from a stream's position to its end. */
public abstract class ImageBase {

    public abstract int getWidth();

    public abstract int getHeight();

    public static ImageBase decode(ByteStream stream) {
        byte[] data = new byte[(int) (stream.length() - stream.position())];
        int n = 0;
        while (n < data.length) {
            int r = stream.read(data, n, data.length - n);
            if (r <= 0) {
                break;
            }
            n += r;
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data, 0, n));
            if (image == null) {
                throw new IllegalArgumentException("Not a supported image.");
            }
            return new RasterImage(image);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
