/*
 * Reads variable-length unsigned integers in which the first set bit of the leading byte gives the
 * total byte count, 1 to 8. The first byte is read alone to find the length, and then the
 * remaining bytes are read and combined in big-endian order.
 */
package unnamed;

public final class VarIntReader2 {
  /**
   * masks[i] is the marker bit that signals a length of i + 1 bytes.
   */
  public static final long[] masks = {0x80L, 0x40L, 0x20L, 0x10L, 0x08L, 0x04L, 0x02L, 0x01L};

  public final byte[] buffer = new byte[8];

  /**
   * Becomes 1 once the first byte and length are known, so a call that throws while reading the
   * rest resumes without reading the first byte again.
   */
  public int state;
  public int length;

  public long readVarint(ExtractorInput input, boolean isExtension, boolean clearMask, int maxLength) {
    if (state == 0) { // Read only first byte.
      if (!input.readFully(buffer, 0, 1, isExtension)) {
        // -1 means the first byte could not be read.
        return -1;
      }

      this.length = findLengthMask(buffer[0] & 0xff);

      if (this.length == -1) {
        throw new IllegalStateException("No valid varint length mask found");
      }
      state = 1;
    }
    if (this.length > maxLength) {
      state = 0;
      // -2 rejects a length above maxLength; the first byte is already used up and the rest are
      // left unread.
      return -2;
    }
    if (this.length != 1) { // Read rest of the bytes.
      input.readFully(buffer, 1, this.length - 1, false);
    }
    state = 0;
    return decodeVarint(buffer, this.length, clearMask);
  }

  public static long decodeVarint(byte[] data, int length, boolean removeMask) {
    long value = data[0] & 0xFF;
    if (removeMask) {
      // Example: 0x41 then 0x23 gives length 2, clearing bit 0x40 leaves 0x01, and the result is
      // 0x0123 = 291.
      value &= ~masks[length - 1];
    }
    for (int i = 1; i < length; i++) {
      value = (value << 8) | (data[i] & 0xFF);
    }
    return value;
  }

  public static int findLengthMask(int firstByte) {
    for (int i = 0; i < masks.length; i++) {
      if ((masks[i] & firstByte) != 0) {
        return i + 1;
      }
    }
    // Only a zero byte reaches here, since it has no marker bit.
    return -1;
  }
}
