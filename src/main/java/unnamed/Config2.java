/*
 * Holds static settings shared across the process, plus, per instance, a read-only set of
 * test-device ids built from a ConfigValues.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared settings: the cell values of TRUE and FALSE, the Chinese am/pm markers of time
 * patterns, the position a drawing without an anchor reports, whether formulas are parsed and
 * recalculated, the dates the serial date functions turn on, and, per instance, the test-device
 * ids of an ad request.
 */
public class Config2 {
    public static final Object trueValue = Boolean.TRUE;
    public static final Object falseValue = Boolean.FALSE;
    public static final char[] amMarker = "\u4e0a\u5348".toCharArray();
    public static final char[] pmMarker = "\u4e0b\u5348".toCharArray();
    /** [cell, offset] of a drawing that is not anchored to cells. */
    public static final double[] EMPTY_POSITION = {0.0, 0.0};
    /**
     * Static and non-final, so a change here is seen by all code that reads it.
     */
    public static boolean useParser = true;
    /** Serial dates before 1 March 1900 sit one day off (the 1900 system counts 29 February 1900). */
    public static final DateTimeValue CUTOFF_DATE = new DateTimeValue(1900, 3, 1);
    /** Monday 1 January 1900, the start of week 1 for ISO week numbers up to 1900. */
    public static final DateTimeValue BASE_DATE = new DateTimeValue(1900, 1, 1);

    public final Set<String> testDevices;

    public Config2(ConfigValues values) {
        // The ids are copied into a new HashSet and wrapped read-only, so later changes to
        // values.entries do not reach this set, and duplicate ids collapse to one.
        this.testDevices = Collections.unmodifiableSet(new HashSet<>(values.entries));
    }

    /** The settings of an ad request made in context; the ids come from values alone. */
    public Config2(Context context, ConfigValues values) {
        this(values);
    }
}
