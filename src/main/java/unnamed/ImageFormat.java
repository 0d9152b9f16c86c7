/*
 * Maps the integer type codes that signature detection returns to named constants and to file
 * extensions with their dot. The codes are not consecutive, so any value outside the listed ones
 * falls to the default.
 */
package unnamed;

/** An image file format by its type code (the codes ImageUtils.detectType gives). */
public class ImageFormat {
    public static final int UNKNOWN = 0;
    public static final int EMF = 2;
    public static final int WMF = 3;
    public static final int PICT = 4;
    public static final int JPEG = 5;
    public static final int PNG = 6;
    public static final int BMP = 7;
    public static final int GIF = 66;
    public static final int TIFF = 67;

    /** The file extension of a type code, with its dot; ".bin" for an unknown type. */
    public static String getExtension(int type) {
        // Any code not listed here, UNKNOWN included, gives ".bin", so an extension can always be
        // built.
        switch (type) {
            case EMF: return ".emf";
            case WMF: return ".wmf";
            case PICT: return ".pict";
            case JPEG: return ".jpeg";
            case PNG: return ".png";
            case BMP: return ".bmp";
            case GIF: return ".gif";
            case TIFF: return ".tiff";
            default: return ".bin";
        }
    }
}
