/*
 * Thin subclass that passes the text straight to PdfString's constructor.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfString;

/** A PDF text string (iText's PdfString). */
public class TagValue extends PdfString {
    public TagValue(String value) {
        super(value);
    }
}
