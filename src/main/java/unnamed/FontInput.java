/*
 * Sequential reader of 64-, 32- and 16-bit numbers from font tables.
 */
package unnamed;

/** Reads the numbers of a font table in order. */
public interface FontInput {
    long readLong();

    short readShort();

    int readInt();
}
