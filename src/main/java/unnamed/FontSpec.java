/*
 * Adds only constructors to BaseColor, taking 0-255 RGB values with an optional alpha, as iText
 * expects.
 */
package unnamed;

import com.itextpdf.text.BaseColor;

/** An RGB(A) colour as the PDF writer hands it to iText. */
public class FontSpec extends BaseColor {

    public FontSpec(int red, int green, int blue) {
        super(red, green, blue);
    }

    public FontSpec(int red, int green, int blue, int alpha) {
        super(red, green, blue, alpha);
    }
}
