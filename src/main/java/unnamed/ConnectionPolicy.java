package unnamed;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

/** Picks the decoders for a format: ExoPlayer's codec selector. */
public interface ConnectionPolicy extends MediaCodecSelector {
    /** The device's codecs, in the order the platform lists them. */
    ConnectionPolicy DEFAULT = MediaCodecSelector.DEFAULT::getDecoderInfos;
}
