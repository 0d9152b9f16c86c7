/*
 * Rebuilds a NamedBundle from a safe-parcel object. It reads the header to find where the object
 * ends, reads field headers up to that point, and passes the tag and extras to the constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a NamedBundle written by its writeToParcel (1 tag, 2 extras). */
public final class NamedBundleCreator implements Parcelable.Creator<NamedBundle> {
    @Override
    public NamedBundle createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String tag = null;
        Bundle extras = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: tag = SafeParcelReader.createString(parcel, header); break;
                case 2: extras = SafeParcelReader.createBundle(parcel, header); break;
                // Unknown field ids are skipped, so parcels that carry extra fields can still be
                // read.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A field missing from the parcel leaves its value null.
        return new NamedBundle(tag, extras);
    }

    @Override
    public NamedBundle[] newArray(int size) {
        return new NamedBundle[size];
    }
}
