/*
 * Rebuilds a NamedVersion by reading safe-parcel fields until the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a NamedVersion written by NamedVersion.writeToParcel: fields 1 name, 2 legacy version, 3 version code. */
public final class NamedVersionCreator implements Parcelable.Creator<NamedVersion> {
    @Override
    public NamedVersion createFromParcel(Parcel parcel) {
        int end = ParcelUtils2.validateHeader(parcel);
        String name = null;
        int legacyVersion = 0;
        // These are the defaults for absent fields: a null name, legacy version 0 and version code
        // -1.
        long versionCode = -1L;
        while (parcel.dataPosition() < end) {
            // Reads the raw field header, from which getFieldId takes the field id and the
            // ParcelUtils2 readers take what they need.
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = ParcelUtils2.readString(parcel, header);
                    break;
                case 2:
                    legacyVersion = ParcelUtils2.readInt(parcel, header);
                    break;
                case 3:
                    versionCode = ParcelUtils2.readLongValue(parcel, header);
                    break;
                default:
                    // A field with an unknown id is skipped over.
                    ParcelUtils2.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at end.
        ParcelUtils2.ensureAtEnd(parcel, end);
        return new NamedVersion(name, legacyVersion, versionCode);
    }

    @Override
    public NamedVersion[] newArray(int size) {
        return new NamedVersion[size];
    }
}
