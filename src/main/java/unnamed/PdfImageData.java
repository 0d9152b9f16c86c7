/*
 * The sample arrays are public fields; the abstract methods tell how to read them: width and
 * height in pixels, bits per component and colour space.
 */
package unnamed;

/**
 * A picture as a PDF image XObject stores it: colour samples (pixels), a separate alpha mask and, for indexed
 * colour, a palette; subclasses give its size, sample depth and colour space.
 */
public abstract class PdfImageData {
    public byte[] pixels;
    public byte[] alphaMask;
    public Color2[] palette;

    /** Small enough to be written inline in the content stream. */
    public abstract boolean canInline();

    public abstract ColorSpace getColorSpace();

    public abstract boolean hasTransparency();

    public abstract int getBitsPerComponent();

    public abstract int getHeight();

    public abstract int getWidth();

    /** The picture the samples come from. */
    public abstract DecodedPicture getSource();
}
