/*
 * Describes a non-embedded font by choosing a standard base-font name from the family and the
 * style bits, and records which codes from 0 to 255 the text used. writeTo then emits one font
 * object whose widths array covers firstChar to lastChar.
 */
package unnamed;

/**
 * An eight-bit text font: one of the PDF standard Type 1 fonts with WinAnsiEncoding, not embedded; its widths
 * (for the codes the text used, firstChar to lastChar) are the family's own, as the layout measured them.
 */
public class SimpleFont extends PdfFont {
    public final boolean[] usedChars = new boolean[256];
    /**
     * The bounds start inverted so the first recorded code sets both; while firstChar > lastChar
     * no widths are written.
     */
    public int firstChar = 255;
    public int lastChar = 0;

    public SimpleFont(Owner owner, String family, int style) {
        super(owner, family, style);
    }

    /** The standard font standing for the family: Times, Courier, Symbol, else Helvetica. */
    public String getBaseFont() {
        // Style bit 1 is bold and bit 2 italic, so "Courier New" with style 3 gives
        // Courier-BoldOblique.
        boolean bold = (style & 1) != 0;
        boolean italic = (style & 2) != 0;
        String f = family == null ? "" : family;
        if (f.contains("Times")) {
            return bold ? (italic ? "Times-BoldItalic" : "Times-Bold") : (italic ? "Times-Italic" : "Times-Roman");
        }
        // Matched exactly, unlike the substring checks for Times and Courier.
        if (f.equals("Symbol")) {
            return "Symbol";
        }
        String base = f.contains("Courier") ? "Courier" : "Helvetica";
        return base + (bold ? (italic ? "-BoldOblique" : "-Bold") : (italic ? "-Oblique" : ""));
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.startObject(this);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/Type1");
        writer.writeEntry("/BaseFont", "/" + getBaseFont());
        // Symbol is written without an /Encoding entry.
        if (!"Symbol".equals(getBaseFont())) {
            writer.writeEntry("/Encoding", "/WinAnsiEncoding");
        }
        if (firstChar <= lastChar) {
            FontFace face = new FontFace(family, style);
            StringBuilder widths = new StringBuilder("[");
            for (int c = firstChar; c <= lastChar; c++) {
                // Codes in range that were not used get width 0; used ones are measured at size
                // 1000 and rounded.
                widths.append(' ').append(usedChars[c] ? Math.round(face.charWidth(c, 1000f)) : 0);
            }
            writer.writeIntEntry("/FirstChar", firstChar);
            writer.writeIntEntry("/LastChar", lastChar);
            writer.writeEntry("/Widths", widths.append(" ]").toString());
        }
        writer.writeLine(">>");
        writer.writeRaw("endobj\r\n");
    }
}
