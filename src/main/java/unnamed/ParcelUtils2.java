/*
 * Collects unrelated static helpers: an activity fade, a workbook edit setup, a StrictMode guard
 * for disk access, argument checks, and thin pass-throughs to Play services' SafeParcelReader and
 * SafeParcelWriter. The parcel methods add no logic of their own. Readers call validateHeader
 * first, then one read per field header, then ensureAtEnd with the value validateHeader returned.
 * Writers pair beginObjectHeader with finishObjectHeader around their fields.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.concurrent.Callable;

public class ParcelUtils2 {
    /** The transition of a screen just opened from activity: a cross-fade. */
    public static void applyTransition(Activity activity) {
        // The platform's fade-in animates the screen coming in and its fade-out the screen
        // leaving.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Readies a workbook for an import its own readers do not serve (Numbers, CSV): open for edits, with the OOXML grid and limits. */
    public static void prepare(Workbook workbook) {
        // state is set only after checkEditable returns, so if that check throws, the workbook is
        // left unchanged.
        workbook.checkEditable();
        workbook.state = 1;
    }

    /** Runs the call with disk reads and writes permitted on this thread, then restores the thread's policy. */
    public static <T> T callGuarded(Callable<T> call) throws Exception {
        // The current policy is saved so the finally block can put it back even when the call
        // throws; nested guarded calls each restore the policy they found.
        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        try {
            // Builder(policy) starts from the saved policy, so only disk reads and writes are
            // loosened and every other check stays as it was.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(policy).permitDiskReads().permitDiskWrites().build());
            return call.call();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Throws an IllegalArgumentException with no message when the condition is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Safe-parcel reading, handed on to Play services' SafeParcelReader: the end position of the object at the parcel's position. */
    public static int validateHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int readInt(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    /** Fails unless the read ended exactly at end. */
    public static void ensureAtEnd(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static String readString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static String[] readStringArray(Parcel parcel, int header) {
        return SafeParcelReader.createStringArray(parcel, header);
    }

    public static byte[] readByteArray(Parcel parcel, int header) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static long readLongValue(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedArray(parcel, header, creator);
    }

    /** Safe-parcel writing, handed on to SafeParcelWriter: the header's position, for finishObjectHeader. */
    public static int beginObjectHeader(Parcel parcel) {
        // The returned value must be passed to finishObjectHeader once all fields are written,
        // which fills in the object's length.
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void finishObjectHeader(Parcel parcel, int header) {
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        SafeParcelWriter.writeInt(parcel, id, value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        SafeParcelWriter.writeLong(parcel, id, value);
    }

    /**
     * Returns the value itself so it can be checked inline; null and "" both throw, while a string
     * of spaces passes.
     */
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** The ads JS engine's state-change trace hook: the ad network's logging is not rebuilt. */
    public static void notifyChanged() {
    }
}
