/*
 * Adds no behaviour. A role name is built from its string like any PdfName.
 */
package unnamed;

import com.itextpdf.text.pdf.PdfName;

/** The structure role of a chunk of text in a tagged PDF (a PDF name such as /Span). */
public class RoleName extends PdfName {
    public RoleName(String name) {
        super(name);
    }
}
