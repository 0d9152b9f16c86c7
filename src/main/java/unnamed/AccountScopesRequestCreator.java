/*
 * Rebuilds an AccountScopesRequest from a safe-parcel. It reads the object header to learn where
 * the object's data ends, then reads tagged fields up to that point, keeping ids 1 to 4 and
 * skipping the rest.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads an AccountScopesRequest written by its writeToParcel (fields 1-4). */
public final class AccountScopesRequestCreator implements Parcelable.Creator<AccountScopesRequest> {
    @Override
    public AccountScopesRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: 0 for the ints and null for the
        // scopes.
        int version = 0, minVersion = 0, maxVersion = 0;
        Scope[] scopes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: version = SafeParcelReader.readInt(parcel, header); break;
                case 2: minVersion = SafeParcelReader.readInt(parcel, header); break;
                case 3: maxVersion = SafeParcelReader.readInt(parcel, header); break;
                case 4: scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR); break;
                // Unknown field ids are skipped rather than rejected, so a parcel with extra
                // fields still reads.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountScopesRequest(version, minVersion, maxVersion, scopes);
    }

    @Override
    public AccountScopesRequest[] newArray(int size) {
        return new AccountScopesRequest[size];
    }
}
