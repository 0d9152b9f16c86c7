/*
 * Rebuilds a GetServiceRequest from a safe-parcel. It reads the object header to find where the
 * object ends, then reads tagged fields one at a time until that end; each field header gives the
 * field id and size. Fields may arrive in any order. Each one only sets its local variable, and
 * all of them go to the constructor once the end has been verified.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a GetServiceRequest in the field order GetServiceRequest.writeToParcel writes. */
public final class GetServiceRequestCreator implements Parcelable.Creator<GetServiceRequest> {
    @Override
    public GetServiceRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults: 0 for the ints, null for the objects and false for
        // includeAuthInfo.
        int version = 0, serviceId = 0, minVersion = 0, connectionVersion = 0;
        String packageName = null;
        IBinder serviceBinder = null;
        Scope[] scopes = null;
        Bundle extraArgs = null;
        Account account = null;
        NamedVersion[] availableFeatures = null, requiredFeatures = null;
        boolean includeAuthInfo = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field id 9 has no case, so it is skipped like any unknown id.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: version = SafeParcelReader.readInt(parcel, header); break;
                case 2: serviceId = SafeParcelReader.readInt(parcel, header); break;
                case 3: minVersion = SafeParcelReader.readInt(parcel, header); break;
                case 4: packageName = SafeParcelReader.createString(parcel, header); break;
                case 5: serviceBinder = SafeParcelReader.readIBinder(parcel, header); break;
                case 6: scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR); break;
                case 7: extraArgs = SafeParcelReader.createBundle(parcel, header); break;
                case 8: account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR); break;
                case 10: availableFeatures = SafeParcelReader.createTypedArray(parcel, header, NamedVersion.CREATOR); break;
                case 11: requiredFeatures = SafeParcelReader.createTypedArray(parcel, header, NamedVersion.CREATOR); break;
                case 12: includeAuthInfo = SafeParcelReader.readBoolean(parcel, header); break;
                case 13: connectionVersion = SafeParcelReader.readInt(parcel, header); break;
                // Skipping by the size in the header lets parcels that carry extra fields still be
                // read.
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails if reading stopped anywhere but the object's end, so a malformed parcel is
        // rejected rather than misread.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetServiceRequest(version, serviceId, minVersion, packageName, serviceBinder, scopes, extraArgs,
                account, availableFeatures, requiredFeatures, includeAuthInfo, connectionVersion);
    }

    /**
     * Required by Parcelable.Creator for arrays; every slot starts null.
     */
    @Override
    public GetServiceRequest[] newArray(int size) {
        return new GetServiceRequest[size];
    }
}
