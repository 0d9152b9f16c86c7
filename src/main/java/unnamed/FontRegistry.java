/*
 * Caches FontFace objects by lowercased family plus style and records each new face's name under
 * its family. findFace is the only path that fills these maps. loadFont hands font programs to
 * iText without caching them.
 */
package unnamed;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.BaseFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The faces made so far, by family and style, and the caches kept with them: resolved family
 * names by request key, font specs by hash, and the face names of each family.
 */
public class FontRegistry implements FontProvider {
    public final Map<String, String> familyNames = new HashMap<>();
    public final Map<Integer, Object> fonts = new HashMap<>();
    public final Map<String, ArrayList<String>> fontFamilies = new HashMap<>();
    private final Map<String, FontFace> faces = new HashMap<>();

    /**
     * The face of the family in the style. A family the platform does not have gives a face on the
     * default typeface; when exact is true such a family gives null instead.
     */
    public synchronized FontFace findFace(String family, int style, boolean exact) {
        // The NUL separator keeps family and style apart; "Serif" and "serif" share one entry, and
        // the face keeps the spelling of the first request.
        String key = family.toLowerCase(Locale.ROOT) + '\0' + style;
        FontFace face = faces.get(key);
        if (face == null) {
            face = new FontFace(family, style);
            faces.put(key, face);
            ArrayList<String> names = fontFamilies.get(family.toLowerCase(Locale.ROOT));
            if (names == null) {
                names = new ArrayList<>();
                fontFamilies.put(family.toLowerCase(Locale.ROOT), names);
            }
            names.add(face.name);
        }
        // The face is cached before the exact check, so a miss still stores it, and the platform
        // lookup repeats on every exact call.
        if (exact && !isKnownFamily(family)) {
            return null;
        }
        return face;
    }

    /** Reads the font program name (a built-in font or a font file) in the encoding; embedded: its glyphs go into the PDF. */
    public FontFile loadFont(String name, String encoding, boolean embedded, boolean cached) throws DocumentException, IOException {
        return new FontFile(BaseFont.createFont(name, encoding, embedded, cached, null, null));
    }

    private static boolean isKnownFamily(String family) {
        android.graphics.Typeface t = android.graphics.Typeface.create(family, android.graphics.Typeface.NORMAL);
        // An unknown family resolves to the default typeface, so equality with DEFAULT means the
        // family is missing; the two names that resolve to it on purpose are let through by name.
        return !t.equals(android.graphics.Typeface.DEFAULT)
                || family.equalsIgnoreCase("sans-serif") || family.equalsIgnoreCase("default");
    }
}
