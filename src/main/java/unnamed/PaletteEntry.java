/*
 * Holds one palette colour's red, green, blue and flags values as plain mutable ints, without
 * range checks.
 */
package unnamed;

/** One colour of a metafile palette. */
public class PaletteEntry {
    public int red;
    public int green;
    public int blue;
    public int flags;
}
