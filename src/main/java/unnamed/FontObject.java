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
}
