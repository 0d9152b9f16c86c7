/*
 * Keeps one MediaCodec for the encoder that reads its output buffers.
 */
package unnamed;

import android.media.MediaCodec;

/** Holds the codec whose output buffers an encoder reads. */
public final class CodecWrapper {
    public final MediaCodec codec;

    public CodecWrapper(MediaCodec codec) {
        this.codec = codec;
    }
}
