/*
 * Holds paragraph text, an optional font and an alignment, and converts them into an iText
 * Paragraph on request.
 */
package unnamed;

import com.itextpdf.text.Paragraph;

/** A paragraph of text in one font, with an alignment (0 left, 1 centre, 2 right, 3 justified). */
public class TextParagraph {
    public final String text;
    public final PdfTextFont font;
    public int alignment;

    public TextParagraph(String text) {
        this(text, null);
    }

    public TextParagraph(String text, PdfTextFont font) {
        this.text = text;
        this.font = font;
    }

    public Paragraph toParagraph() {
        // Without a font the Paragraph uses iText's default font; alignment stays 0 unless it is
        // set before this call.
        Paragraph paragraph = font == null ? new Paragraph(text) : new Paragraph(text, font.toFont());
        paragraph.setAlignment(alignment);
        return paragraph;
    }
}
