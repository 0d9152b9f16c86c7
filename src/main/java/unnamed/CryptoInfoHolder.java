/*
 * Groups per-sample encryption parameters (subsample counts, clear and encrypted byte counts, key,
 * iv, mode and block pattern) with platform MediaCodec.CryptoInfo objects that are created only on
 * API levels that support them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;

public final class CryptoInfoHolder {

  public final MediaCodec.CryptoInfo cryptoInfo;

  public final PatternHolder patternHolder;

  public int subSampleCount;

  public int[] numBytesOfEncryptedData;

  public int[] numBytesOfClearData;

  public byte[] key;

  public byte[] iv;

  public int mode;

  public int clearBlocks;

  public int encryptedBlocks;

  public CryptoInfoHolder() {
    // CryptoInfo needs API 16; below that the field is null.
    cryptoInfo = Util.SDK_INT >= 16 ? new MediaCodec.CryptoInfo() : null;
    // Pattern support needs API 24; below that patternHolder is null, so callers must check it
    // before use.
    patternHolder = Util.SDK_INT >= 24 ? new PatternHolder(cryptoInfo) : null;
  }

  @TargetApi(24)
  public static final class PatternHolder {

    public final MediaCodec.CryptoInfo cryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;

    /**
     * Keeps the given CryptoInfo alongside a pattern that starts at 0 and 0.
     */
    public PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
      this.cryptoInfo = cryptoInfo;
      pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
  }
}
