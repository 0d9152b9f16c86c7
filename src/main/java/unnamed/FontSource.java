/*
 * Abstract source of font bytes; subclasses report whether data exists and open a ByteStream over
 * it.
 */
package unnamed;

/** Where an embedded font's bytes come from (MemoryFontSource: an array in memory). */
public abstract class FontSource {
    /** A stream over the font's bytes. */
    public abstract ByteStream createBuffer();

    public abstract boolean hasData();
}
