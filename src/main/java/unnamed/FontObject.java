/*
 * Mirrors a logical font record of a metafile. Fields start at weight 400 with an empty face name,
 * and getCharset turns the charset id into a Charset2 through Charset2.forCodePage.
 */
package unnamed;

/** A metafile logical font: height in logical units, angle in tenths of a degree, weight 100-900, charset id. */
public class FontObject {
    public int height;
    public int escapement;
    public int weight = 400;
    public boolean italic;
    public boolean underline;
    public boolean strikeOut;
    public int charsetId;
    public String faceName = "";

    /** The text encoding of the font's character set (Windows code page of the charset id). */
    public Charset2 getCharset() {
        // Ids not listed, 0 among them, fall through to code page 1252, and so do negative or
        // out-of-range ids; 255 maps to 437.
        switch (charsetId) {
            case 128: return Charset2.forCodePage(932);
            case 129: return Charset2.forCodePage(949);
            case 134: return Charset2.forCodePage(936);
            case 136: return Charset2.forCodePage(950);
            case 161: return Charset2.forCodePage(1253);
            case 162: return Charset2.forCodePage(1254);
            case 163: return Charset2.forCodePage(1258);
            case 177: return Charset2.forCodePage(1255);
            case 178: return Charset2.forCodePage(1256);
            case 186: return Charset2.forCodePage(1257);
            case 204: return Charset2.forCodePage(1251);
            case 222: return Charset2.forCodePage(874);
            case 238: return Charset2.forCodePage(1250);
            case 255: return Charset2.forCodePage(437);
            default: return Charset2.forCodePage(1252);
        }
    }
}
