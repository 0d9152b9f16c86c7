package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/** The media helpers the extractors use, handed on to ExoPlayer's Util and Assertions. */
public final class FourCc {
    private FourCc() {
    }

    /** "ID3" gives 0x494433: one byte per character, big-endian. */
    public static int toIntCode(String code) {
        return Util.getIntegerCodeForString(code);
    }

    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        return Util.areEqual(a, b);
    }

    public static <T> T castNonNull(@Nullable T value) {
        return Util.castNonNull(value);
    }

    public static <T> T checkNotNull(@Nullable T reference) {
        return Assertions.checkNotNull(reference);
    }
}
