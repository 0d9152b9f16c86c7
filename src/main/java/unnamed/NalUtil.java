package unnamed;

import com.google.android.exoplayer2.util.NalUnitUtil;

public final class NalUtil {
    /** The Annex B start code that precedes each NAL unit: 0, 0, 0, 1. */
    public static final byte[] START_CODE = NalUnitUtil.NAL_START_CODE;
}
