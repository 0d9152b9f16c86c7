package unnamed;

import android.app.Activity;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class ParcelUtils2 {
    /** The transition of a screen just opened from activity: a cross-fade. */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Readies a workbook for an import its own readers do not serve (Numbers, CSV): open for edits, with the OOXML grid and limits. */
    public static void prepare(Workbook workbook) {
        workbook.checkEditable();
        workbook.state = 1;
    }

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
}
