/*
 * Callers attach a writer (PdfFileWriter.create or PdfPageCopier) to document, then call open, add
 * paragraphs in order, and close, which finishes the output.
 */
package unnamed;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

/** A PDF document being composed: its page box and margins, paragraphs added between open and close (iText's Document). */
public class PdfComposer {
    public final Document document;

    /** An A4 document with 36-point margins. */
    public PdfComposer() {
        document = new Document();
    }

    /**
     * Margins are in points, and pageSize is converted to iText's Rectangle.
     */
    public PdfComposer(PageRectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        document = new Document(pageSize.toRectangle(), marginLeft, marginRight, marginTop, marginBottom);
    }

    /**
     * iText's Document rejects content added before open, so this must precede add.
     */
    public void open() {
        document.open();
    }

    public void add(TextParagraph paragraph) throws DocumentException {
        document.add(paragraph.toParagraph());
    }

    public void close() {
        document.close();
    }
}
