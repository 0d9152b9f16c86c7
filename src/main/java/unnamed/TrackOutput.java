/*
 * Receives one track's data: its format, sample bytes appended from an extractor input or a bit
 * reader, and per-sample metadata with time, flags, size, offset and optional CryptoData.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public interface TrackOutput {
  /**
   * Value holder for a mode, key and encrypted and clear block counts.
   */
  final class CryptoData {

    public final int encryptedBlocks;
    public final int clearBlocks;


    public final byte[] key;

    public final int mode;

    public CryptoData(int mode, byte[] key, int encryptedBlocks, int clearBlocks) {
      this.mode = mode;
      this.key = key;
      this.encryptedBlocks = encryptedBlocks;
      this.clearBlocks = clearBlocks;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Compares the key by content, and hashCode hashes it likewise, so instances with equal
        // bytes match.
        return this == o || (o != null && CryptoData.class == o.getClass() && mode == ((CryptoData) o).mode && encryptedBlocks == ((CryptoData) o).encryptedBlocks && clearBlocks == ((CryptoData) o).clearBlocks && Arrays.equals(key, ((CryptoData) o).key));
    }
    @Override
    public int hashCode() {
      int result = mode;
      result = 31 * result + Arrays.hashCode(key);
      result = 31 * result + encryptedBlocks;
      result = 31 * result + clearBlocks;
      return result;
    }
  }
  void format(TrackFormat format);

  int appendFromInput(ExtractorInput input, int length, boolean allowEndOfInput) ;
  void appendData(BitReader data, int length);
  void sampleMetadata(
      long timeUs, int flags, int size, int offset, @Nullable CryptoData cryptoData);
}
