/*
 * Plain mutable holder with no defaults: the ints start at 0 and the object fields at null.
 */
package unnamed;

/** What the watermark dialog asked for: the text, its font (family, style bits, size), colour and rotation in degrees. */
public class WatermarkSettings {
    public String text;
    public PdfTextFont.Family fontFamily;
    public int fontStyle;
    public int fontSize;
    public int rotation;
    public FontSpec color;
}
