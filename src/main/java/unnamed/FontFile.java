/*
 * Wraps the BaseFont that FontRegistry.loadFont creates, so callers pass one type around.
 */
package unnamed;

import com.itextpdf.text.pdf.BaseFont;

/** A loaded font program (the PDF library's BaseFont): a built-in one or a font file read from disk. */
public final class FontFile {
    public final BaseFont baseFont;

    public FontFile(BaseFont baseFont) {
        this.baseFont = baseFont;
    }
}
