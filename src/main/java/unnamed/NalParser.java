/*
 * Turns the library's SPS parse result into this program's SpsData.
 */
package unnamed;

import com.google.android.exoplayer2.util.NalUnitUtil;

/** Parses H.264 NAL units; ExoPlayer's NalUnitUtil does the work. */
public final class NalParser {
    /** The sequence parameter set in data[offset, limit). */
    public static SpsData parseSps(byte[] data, int offset, int limit) {
        NalUnitUtil.SpsData sps = NalUnitUtil.parseSpsNalUnit(data, offset, limit);
        // Keeps only the width, height and pixel aspect ratio; the other SPS fields are dropped.
        return new SpsData(sps.width, sps.height, sps.pixelWidthHeightRatio);
    }
}
