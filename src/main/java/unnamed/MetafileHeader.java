/*
 * Parses a fixed-layout metafile header from a BaseReader and validates its 16-bit checksum. It
 * also gives the header's bounds as a rectangle at the origin.
 */
package unnamed;

import lombok.SneakyThrows;

public class MetafileHeader {
    public long signature;
    public int version;
    public short left;
    public short top;
    public short right;
    public short bottom;
    public int flags;
    public long offset;
    public int checksum;

    @SneakyThrows
    public void read(BaseReader reader) {
        signature = reader.readUInt32();
        version = reader.readUInt16();
        left = reader.readInt16();
        top = reader.readInt16();
        right = reader.readInt16();
        bottom = reader.readInt16();
        flags = reader.readUInt16();
        offset = reader.readUInt32();
        checksum = reader.readUInt16();

        // The checksum XORs the header as 16-bit words, with each 32-bit field split into halves:
        // 0x00010002 contributes 0x0002 and 0x0001.
        long val = (signature & 0xFFFFFFFFL);
        int computedChecksum = 0 ^ (int) ((val) & 0xFFFF) ^ (int) ((val & 0xFFFF0000) >> 16) ^ version ^ left ^ top ^ right ^ bottom ^ flags;
        val = (offset & 0xFFFFFFFFL);
        computedChecksum = computedChecksum ^ (int) ((val) & 0xFFFF) ^ (int) ((val & 0xFFFF0000) >> 16);
        // Signed shorts sign-extend into the high bits during the XOR; keeping only the low 16
        // bits drops them.
        computedChecksum = ((computedChecksum & 0xffff) & (0xFFFF)) & 0xFFFF;

        int checksum = this.checksum & 0xFFFF;

        if (computedChecksum != checksum) {
            // Lombok's @SneakyThrows lets this checked exception leave read without a throws
            // clause.
            throw new Exception("Metafile checksum is invalid.");
        }

    }

    public Rect2 getBounds()
    {
        return new Rect2(0, 0, right - left, bottom - top);
    }

}
