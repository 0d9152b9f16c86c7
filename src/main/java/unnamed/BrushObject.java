/*
 * Mutable holder of one metafile brush's fields; the colour starts as white.
 */
package unnamed;

/**
 * A metafile brush. Styles: 0 solid, 1 null (hollow), 2 hatched, 3 pattern, 5 and 240 device-
 * independent bitmap pattern; usage says how a bitmap's colours are given.
 */
public class BrushObject {
    /**
     * Equals style 1, the hollow brush.
     */
    public static final int NULL = 1;

    public int style;
    public Color2 color = Color2.white();
    public int hatch;
    public int usage;
    public Object pattern;
}
