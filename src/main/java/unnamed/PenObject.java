/*
 * Holds a metafile pen and decodes its packed style word into separate dash, cap and join values.
 */
package unnamed;

/**
 * A metafile pen: its style word (dash style in the low four bits, end cap in 0x0F00, join in
 * 0xF000), width and colour. updateStroke splits the style word into dashStyle, cap and join.
 */
public class PenObject {
    public static final int NULL = 5;

    public int style;
    public int width = 1;
    public Color2 color = Color2.black();
    public int dashStyle;
    /**
     * Cap and join default to 2, the same as a style word whose cap and join fields are zero.
     */
    public int cap = 2;
    public int join = 2;
    /** Brush part of an extended pen: hatch style, kind (2 hatched, 3 bitmap pattern) and pattern image. */
    public int hatch;
    public int kind;
    public byte[] imageData;

    public void updateStroke() {
        // Style 0x1203 gives dashStyle 3, cap 0 (from 0x200) and join 1 (from 0x1000).
        dashStyle = style & 0x0F;
        switch (style & 0x0F00) {
            case 0x100: cap = 1; break;
            case 0x200: cap = 0; break;
            // Zero and any unlisted value give cap 2.
            default: cap = 2; break;
        }
        switch (style & 0xF000) {
            case 0x1000: join = 1; break;
            case 0x2000: join = 0; break;
            default: join = 2; break;
        }
    }
}
