/*
 * Lists the output image formats plus two layout styles, with PNG as the re-encoding format and
 * DEFAULT as the default.
 */
package unnamed;

/** Output and layout styles: the image formats a chart or page is saved as, and the label and overlay styles. */
public enum ChartStyle {
    DEFAULT,
    PNG,
    JPEG,
    BMP,
    TIFF,
    SVG,
    PDF,
    LABEL,
    OVERLAY;

    /** The format images are re-encoded in. */
    public static final ChartStyle outputFormat = PNG;

    public static ChartStyle getDefault() {
        return DEFAULT;
    }
}
