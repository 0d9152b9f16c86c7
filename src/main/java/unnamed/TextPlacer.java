/*
 * Assembles an iText Phrase from an ElementList's chunks and shows it at a point on a page's
 * content with ColumnText.
 */
package unnamed;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;

/** Writes a phrase on a page's content as one line (iText's ColumnText). */
public final class TextPlacer {
    private TextPlacer() {
    }

    /** alignment 0 left, 1 centre, 2 right of (x, y); rotation in degrees, counter-clockwise. */
    public static void drawAligned(PdfContentByte canvas, int alignment, ElementList phrase, float x, float y, float rotation) {
        // The line spacing of the phrase comes from the list's leading.
        Phrase line = new Phrase(phrase.getLeading());
        // Each chunk keeps its own font, and getContent supplies its text with tabs removed.
        for (TextChunk chunk : phrase.getChunks()) {
            line.add(new Chunk(chunk.getContent(), chunk.font.toFont()));
        }
        ColumnText.showTextAligned(canvas, alignment, line, x, y, rotation);
    }
}
