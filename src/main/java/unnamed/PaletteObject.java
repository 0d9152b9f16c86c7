/*
 * Keeps the palette entries in an array that starts empty rather than null, so callers can iterate
 * it without a null check.
 */
package unnamed;

/** A metafile palette. */
public class PaletteObject {
    public PaletteEntry[] entries = new PaletteEntry[0];
}
