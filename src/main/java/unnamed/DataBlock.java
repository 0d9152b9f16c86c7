/*
 * Exposes the raw bytes of one compound-file block through getData.
 */
package unnamed;

/** A block of a compound file whose raw bytes can be read back. */
public interface DataBlock {
    byte[] getData();
}
