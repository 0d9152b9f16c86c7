/*
 * A mutable holder that PdfCreateTask keeps by reference and reads only when it runs, so changes
 * made before then still take effect.
 */
package unnamed;

import java.util.ArrayList;

/** What PdfCreateTask makes of a list of images: page size, fit, margins, JPEG quality, page numbers. */
public class PdfConfig {
    public ArrayList<String> inputImagePaths;
    public String fileName;
    /** An iText page size name, e.g. "A4". */
    public String pageSize;
    /** "maintain_aspect_ratio" fits each image inside the margins; anything else stretches it to them. */
    public String scaleType;
    /** Degrees each image is turned by; 0 or less leaves it as it is. */
    public int rotation;
    /** JPEG quality in percent, as text; "100" keeps the images as they are. */
    public String compression;
    /** 1: the PDF has no password (the only choice this app offers). */
    public int passwordOption;
    public boolean enableWatermark;
    public boolean enableNumbering;
    /**
     * Margins are in points and are taken off the page size to give the box each image is fitted
     * into.
     */
    public int marginTop;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;

    /**
     * Parameters come as top, bottom, right, left, so right comes before left.
     */
    public void setPageMargin(int top, int bottom, int right, int left) {
        marginTop = top;
        marginBottom = bottom;
        marginRight = right;
        marginLeft = left;
    }
}
