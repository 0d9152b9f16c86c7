/*
 * Loads TrueType bytes into a fontbox TrueTypeFont and keeps its Unicode cmap for glyph lookup,
 * with the raw bytes held beside the parsed font. load searches fixed system font paths, then
 * falls back to the resource loader's bundled font.
 */
package unnamed;

import com.tom_roush.fontbox.ttf.CmapLookup;
import com.tom_roush.fontbox.ttf.HeaderTable;
import com.tom_roush.fontbox.ttf.TTFParser;
import com.tom_roush.fontbox.ttf.TrueTypeFont;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A TrueType font file to embed in a PDF: its bytes, the font parsed by fontbox, and its Unicode character map. */
public class FontProgram {
    public final byte[] data;
    public final TrueTypeFont font;
    public final CharMap charMap;

    public FontProgram(byte[] data) throws IOException {
        this.data = data;
        // Parsing happens here, so any IOException from fontbox surfaces from the constructor.
        this.font = new TTFParser(false, true).parse(new ByteArrayInputStream(data));
        this.charMap = new CharMap(font.getUnicodeCmapLookup());
    }

    /**
     * The family's system font file in the style (e.g. /system/fonts/Roboto-Bold.ttf), else the system's sans in
     * the style, else the plain one, else the Liberation Sans that pdfbox-android carries.
     */
    public static FontProgram load(String family, int style) throws IOException {
        // Style 3 gives "BoldItalic", 1 "Bold", 2 "Italic", and 0 or 4 "Regular". The family loses
        // its spaces, so "My Font" with style 1 first tries MyFont-Bold.ttf.
        String suffix = (style & 3) == 3 ? "BoldItalic" : (style & 1) != 0 ? "Bold" : (style & 2) != 0 ? "Italic" : "Regular";
        String name = family.replace(" ", "");
        String[] paths = {"/system/fonts/" + name + "-" + suffix + ".ttf", "/system/fonts/" + name + ".ttf",
                "/system/fonts/Roboto-" + suffix + ".ttf", "/system/fonts/Roboto-Regular.ttf", "/system/fonts/DroidSans.ttf"};
        for (String path : paths) {
            // The first path that exists as a regular file wins; if that file cannot be read, an
            // exception is thrown instead of trying the next path.
            if (new File(path).isFile()) {
                return new FontProgram(readAll(new FileInputStream(path)));
            }
        }
        // Without the resource loader initialised, there is nothing left to try.
        if (!PDFBoxResourceLoader.isReady()) {
            throw new IOException("No font file for " + family);
        }
        return new FontProgram(readAll(PDFBoxResourceLoader.getStream("com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf")));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop stops at n > 0, so it ends on -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public boolean isBold() throws IOException {
        return (font.getHeader().getMacStyle() & HeaderTable.MAC_STYLE_BOLD) != 0;
    }

    public boolean isItalic() throws IOException {
        return (font.getHeader().getMacStyle() & HeaderTable.MAC_STYLE_ITALIC) != 0;
    }

    /** The glyph a character code draws (glyph 0, .notdef, where the font has none). */
    public static class CharMap {
        private final CmapLookup cmap;

        public CharMap(CmapLookup cmap) {
            this.cmap = cmap;
        }

        public Glyph lookup(int code) {
            Glyph g = new Glyph();
            g.code = code;
            // A font with no Unicode cmap maps every code to glyph 0.
            g.glyphId = cmap == null ? 0 : cmap.getGlyphId(code);
            return g;
        }
    }
}
