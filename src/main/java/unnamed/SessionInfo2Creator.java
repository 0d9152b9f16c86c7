/*
 * Reads fields by id until the object's end position, so fields may come in any order and unknown
 * ids are skipped. Fields that are missing are passed to SessionInfo2 as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a SessionInfo2 written by its writeToParcel (1 account name, 2 scopes, 3 granted scopes). */
public final class SessionInfo2Creator implements Parcelable.Creator<SessionInfo2> {
    @Override
    public SessionInfo2 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String accountName = null;
        String[] scopes = null;
        String[] grantedScopes = null;
        // Bounded by the end that validateObjectHeader returned. A repeated id overwrites the
        // earlier value, so the last one wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: accountName = SafeParcelReader.createString(parcel, header); break;
                case 2: scopes = SafeParcelReader.createStringArray(parcel, header); break;
                case 3: grantedScopes = SafeParcelReader.createStringArray(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at end, for example when a field ran past the
        // object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SessionInfo2(accountName, scopes, grantedScopes);
    }

    @Override
    public SessionInfo2[] newArray(int size) {
        return new SessionInfo2[size];
    }
}
