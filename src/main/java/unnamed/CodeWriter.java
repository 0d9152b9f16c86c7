/*
 * Holds the output buffer of a compiled formula and the two write positions inside it.
 */
package unnamed;

/**
 * Output of a compiled formula: token code is written at offset, constant data of the tokens
 * (array items, names) in the extra area of the same buffer at extraPosition.
 */
public class CodeWriter {
    public byte[] bytes;
    public int offset;
    public int extraPosition;

    public CodeWriter(byte[] bytes) {
        this.bytes = bytes;
    }
}
