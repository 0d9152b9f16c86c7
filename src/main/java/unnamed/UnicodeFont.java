/*
 * Builds and writes the PDF objects of an embedded two-byte font. The constructor loads the font
 * program and reserves five object numbers. writeTo later emits the Type0 dictionary, the CIDFont,
 * the descriptor, the font file stream, the CIDToGIDMap stream and the ToUnicode stream in that
 * order, and each object links to the next through those reserved numbers. The two id tables are
 * read as they stand at the moment writeTo runs.
 */
package unnamed;

import com.tom_roush.fontbox.ttf.HeaderTable;
import com.tom_roush.fontbox.ttf.HorizontalHeaderTable;
import com.tom_roush.fontbox.ttf.TrueTypeFont;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * A two-byte text font: the family's TrueType file embedded whole as a Type0 font (Identity-H, CIDFontType2).
 * The text writer gives each glyph it uses the next character id (glyphToId; id 0 stays .notdef) and keeps the id
 * of each code (codeToId); written out, CIDToGIDMap leads the ids back to the glyphs and ToUnicode to the text.
 */
public class UnicodeFont extends PdfFont {
    /**
     * Text code to character id; several codes may share one id.
     */
    public final IntStore codeToId = new IntStore();
    public final IdTable glyphToId = new IdTable();
    public final FontProgram fontProgram;
    /**
     * Object numbers reserved at construction and used as cross-references while writing.
     */
    private final int descendant;
    private final int descriptor;
    private final int fontFile;
    private final int cidToGidMap;
    private final int toUnicode;

    public UnicodeFont(Owner owner, String family, int style) {
        super(owner, family, style);
        try {
            // If the font cannot be loaded, construction fails with an unchecked exception that
            // wraps the IOException.
            fontProgram = FontProgram.load(family, style);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Glyph 0 is pinned to id 0 before any text is written, so the ids handed out later start
        // at 1.
        glyphToId.put(0, 0);
        DocumentState d = owner.document;
        // The numbers are reserved now so that the Type0 dictionary can reference its parts before
        // they are written.
        descendant = d.newObject();
        descriptor = d.newObject();
        fontFile = d.newObject();
        cidToGidMap = d.newObject();
        toUnicode = d.newObject();
    }

    @Override
    public boolean isSimulatedBold() {
        try {
            // Bold is simulated only when style bit 1 asks for it and the font itself is not bold;
            // a read failure counts as not simulated.
            return (style & 1) != 0 && !fontProgram.isBold();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean isSimulatedItalic() {
        try {
            return (style & 2) != 0 && !fontProgram.isItalic();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void writeTo(PdfWriter writer) {
        try {
            writeObjects(writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void writeObjects(PdfWriter writer) throws IOException {
        TrueTypeFont ttf = fontProgram.font;
        // Everything except letters, digits, plus and minus is dropped from the font name, because
        // it is written as a PDF name.
        String name = "/" + ttf.getName().replaceAll("[^A-Za-z0-9+-]", "");
        // Converts font units to the 1000-unit glyph space: with 2048 units per em the scale is
        // 0.48828125, so an advance of 1229 is written as 600.
        float scale = 1000f / ttf.getUnitsPerEm();
        // Inverts glyphToId into an array indexed by id; the array has glyphToId.count slots, so
        // every id must be below count.
        int[] glyphs = new int[glyphToId.count];
        for (Map.Entry<Integer, Integer> e : glyphToId.entrySet()) {
            glyphs[e.getValue()] = e.getKey();
        }

        writer.startObject(this);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/Type0");
        writer.writeEntry("/BaseFont", name);
        writer.writeEntry("/Encoding", "/Identity-H");
        writer.writeEntry("/DescendantFonts", "[" + descendant + " 0 R]");
        writer.writeEntry("/ToUnicode", toUnicode + " 0 R");
        writer.writeLine(">>");
        writer.writeRaw("endobj\r\n");

        // The W array lists widths for consecutive ids starting at 0, in glyphs order, for example
        // [0 [ 500 600 ]] for ids 0 and 1.
        StringBuilder w = new StringBuilder("[0 [");
        for (int gid : glyphs) {
            w.append(' ').append(Math.round(ttf.getAdvanceWidth(gid) * scale));
        }
        writer.startObject(descendant);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/CIDFontType2");
        writer.writeEntry("/BaseFont", name);
        writer.writeEntry("/CIDSystemInfo", "<< /Registry (Adobe) /Ordering (Identity) /Supplement 0 >>");
        writer.writeEntry("/FontDescriptor", descriptor + " 0 R");
        writer.writeEntry("/W", w.append(" ]]").toString());
        writer.writeEntry("/CIDToGIDMap", cidToGidMap + " 0 R");
        writer.writeLine(">>");
        writer.writeRaw("endobj\r\n");

        HeaderTable head = ttf.getHeader();
        HorizontalHeaderTable hhea = ttf.getHorizontalHeader();
        writer.startObject(descriptor);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/FontDescriptor");
        writer.writeEntry("/FontName", name);
        // 32: non-symbolic, 64: italic
        writer.writeIntEntry("/Flags", 32 | (fontProgram.isItalic() ? 64 : 0));
        writer.writeEntry("/FontBBox", "[" + Math.round(head.getXMin() * scale) + " " + Math.round(head.getYMin() * scale) + " "
                + Math.round(head.getXMax() * scale) + " " + Math.round(head.getYMax() * scale) + "]");
        writer.writeIntEntry("/ItalicAngle", 0);
        writer.writeIntEntry("/Ascent", Math.round(hhea.getAscender() * scale));
        writer.writeIntEntry("/Descent", Math.round(hhea.getDescender() * scale));
        writer.writeIntEntry("/CapHeight", Math.round(hhea.getAscender() * scale));
        writer.writeIntEntry("/StemV", 80);
        writer.writeEntry("/FontFile2", fontFile + " 0 R");
        writer.writeLine(">>");
        writer.writeRaw("endobj\r\n");

        // Length1 gives the length of the whole TrueType file, which is embedded unchanged.
        writer.writeStream(fontFile, " /Length1 " + fontProgram.data.length, fontProgram.data);

        // Each id gets two big-endian bytes holding its glyph index: glyph 300 at id 2 puts 0x01
        // and 0x2C in bytes 4 and 5.
        byte[] map = new byte[glyphs.length * 2];
        for (int i = 0; i < glyphs.length; i++) {
            map[2 * i] = (byte) (glyphs[i] >> 8);
            map[2 * i + 1] = (byte) glyphs[i];
        }
        writer.writeStream(cidToGidMap, "", map);

        // The CMap text is plain ASCII, so ISO-8859-1 turns each character into one byte.
        writer.writeStream(toUnicode, "", toUnicodeCMap().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The ToUnicode CMap: each character id to the text of the first code that uses it. */
    private String toUnicodeCMap() {
        // Codes are visited in ascending order, so when several codes share an id the lowest code
        // supplies the text: if codes 65 and 913 both map to id 5, id 5 maps to 65.
        TreeMap<Integer, Integer> codeOf = new TreeMap<>();
        for (Map.Entry<Integer, Integer> e : new TreeMap<>(codeToId).entrySet()) {
            if (!codeOf.containsKey(e.getValue())) {
                codeOf.put(e.getValue(), e.getKey());
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n");
        sb.append("/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n");
        sb.append("/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n");
        sb.append("1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");
        int n = codeOf.size();
        int i = 0;
        for (Map.Entry<Integer, Integer> e : codeOf.entrySet()) {
            // at most 100 entries a block
            if (i % 100 == 0) {
                // The block header gives the number of entries that follow: 230 ids give blocks of
                // 100, 100 and 30.
                sb.append(Math.min(n - i, 100)).append(" beginbfchar\n");
            }
            sb.append(String.format("<%04X> <", e.getKey()));
            // Code points above U+FFFF become a surrogate pair, so U+1F600 is written as
            // <D83DDE00>.
            for (char c : Character.toChars(e.getValue())) {
                sb.append(String.format("%04X", (int) c));
            }
            sb.append(">\n");
            // A block closes after its hundredth entry or after the last id.
            if (++i % 100 == 0 || i == n) {
                sb.append("endbfchar\n");
            }
        }
        sb.append("endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n");
        return sb.toString();
    }
}
