/*
 * Subclasses emit their records into the shared output field, which is assigned from outside.
 */
package unnamed;

/** Writes one part of a binary (XLSB) workbook: its records go into output. */
public abstract class Writable {
    public ByteArrayOutput output;

    public abstract void write();
}
