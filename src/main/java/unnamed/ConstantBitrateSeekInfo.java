package unnamed;

import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;

/** Seeks a constant-bitrate stream by proportion of its length (ExoPlayer's constant-bitrate seek map). */
public final class ConstantBitrateSeekInfo extends ConstantBitrateSeekMap implements SeekInfo {
    public ConstantBitrateSeekInfo(long inputLength, long firstFrameLocation, int bitrate, int frameSize) {
        super(inputLength, firstFrameLocation, bitrate, frameSize);
    }
}
