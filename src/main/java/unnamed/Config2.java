package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared settings: the cell values of TRUE and FALSE, the Chinese am/pm markers of time
 * patterns, the position a drawing without an anchor reports, whether formulas are parsed and
 * recalculated, and, per instance, the test-device ids of an ad request.
 */
public class Config2 {
    public static final Object trueValue = Boolean.TRUE;
    public static final Object falseValue = Boolean.FALSE;
    public static final char[] amMarker = "\u4e0a\u5348".toCharArray();
    public static final char[] pmMarker = "\u4e0b\u5348".toCharArray();
    /** [cell, offset] of a drawing that is not anchored to cells. */
    public static final double[] EMPTY_POSITION = {0.0, 0.0};
    public static boolean useParser = true;

    public final Set<String> testDevices;

    public Config2(ConfigValues values) {
        this.testDevices = Collections.unmodifiableSet(new HashSet<>(values.entries));
    }
}
