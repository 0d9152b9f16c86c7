/*
 * Plain option holder for one render job. Callers read and write the fields directly, and getStyle
 * and setStyle only wrap imageFormat.
 */
package unnamed;

/** Options for rendering a chart or sheet to an image or PDF. */
public class Attributes {
    /** The output format code. */
    public int format;
    public ChartStyle imageFormat = ChartStyle.DEFAULT;
    /**
     * Both axes default to 96 dots per inch.
     */
    public int dpiX = 96;
    public int dpiY = 96;
    /** A fixed pixel size for each page; 0 to size from the page and dpi. */
    public int pixelWidth;
    public int pixelHeight;
    public int renderingMode;
    public boolean plainBackground;
    public String defaultFontName;
    public boolean ignoreBlackAndWhite;
    public String fileName;
    public int compression;
    public boolean encrypt;
    public boolean validPage;
    public boolean allowEmpty;
    public int startPage;
    /**
     * The Integer.MAX_VALUE default puts no practical cap on the count from startPage.
     */
    public int pageCount = Integer.MAX_VALUE;
    public boolean strictConformance;

    public ChartStyle getStyle() {
        return imageFormat;
    }

    public void setStyle(ChartStyle style) {
        this.imageFormat = style;
    }
}
