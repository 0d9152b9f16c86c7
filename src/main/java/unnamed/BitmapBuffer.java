/*
 * Wraps a Java 2D image as a picture that can be made blank, scaled from another picture or
 * decoded from stream bytes. Pixels are read and written as ARGB ints through Color2. Only the
 * blank-picture constructor fills pixelData.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/** A picture whose pixels can be read and written, with its resolution in dots per inch. */
public class BitmapBuffer extends DecodedPicture {
    public float dpiX = 96;
    public float dpiY = 96;
    /** A blank picture's pixels as packed (A)RGB ints, row by row; writing them changes the picture. */
    public int[] pixelData;

    public BitmapBuffer(BufferedImage image) {
        super(image);
    }

    /** A blank picture of the size in the pixel format (with alpha unless 32-bit or 24-bit RGB). */
    public BitmapBuffer(int width, int height, int pixelFormat) {
        // Sizes below 1 are raised to 1, because BufferedImage rejects a zero dimension.
        super(new BufferedImage(Math.max(1, width), Math.max(1, height),
                pixelFormat == FORMAT_32BPP_RGB || pixelFormat == FORMAT_24BPP_RGB ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB));
        // The array comes from the DataBufferInt that backs the TYPE_INT raster chosen above.
        pixelData = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
    }

    /** The picture scaled to the size. */
    public BitmapBuffer(DecodedPicture source, int width, int height) {
        this(width, height, FORMAT_32BPP_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // The source is stretched over the whole target with bilinear filtering. The same Math.max
        // clamps keep the drawn area equal to the blank picture's size.
        g.drawImage(source.image, 0, 0, Math.max(1, width), Math.max(1, height), null);
        g.dispose();
    }

    /** The picture encoded in the stream's bytes. */
    public BitmapBuffer(ByteArrayOutput stream) {
        this(read(stream).image);
        // data and parameters keep the original encoded bytes and their detected format next to
        // the decoded image.
        data = stream.toByteArray();
        parameters = formatOf(data);
    }

    public int getPixelFormat() {
        return getFormat();
    }

    public Color2 getPixel(int x, int y) {
        // getRGB gives the pixel as default sRGB ARGB, whatever the image type.
        return Color2.of(image.getRGB(x, y));
    }

    public Color2 get(int x, int y) {
        return getPixel(x, y);
    }

    public void setPixel(int x, int y, Color2 color) {
        image.setRGB(x, y, color.value);
    }

    public void set(int x, int y, Color2 color) {
        setPixel(x, y, color);
    }

    public void save(ByteArrayOutput out, ChartStyle format) {
        renderTo(out, format);
    }
}
