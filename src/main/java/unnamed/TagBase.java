package unnamed;

import com.itextpdf.text.pdf.PdfWriter;

/** The base of a writer that copies objects of other PDF documents (iText's PdfWriter). */
public class TagBase extends PdfWriter {
}
