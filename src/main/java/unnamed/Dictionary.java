package unnamed;

import com.itextpdf.text.pdf.PdfDictionary;

/** A PDF dictionary (iText's PdfDictionary). */
public class Dictionary extends PdfDictionary {
}
