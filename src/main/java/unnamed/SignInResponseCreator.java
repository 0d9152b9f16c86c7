/*
 * Reads the fields of one safe-parcel object, in any order, up to its end position and builds a
 * SignInResponse from them; SignInResponse.CREATOR is an instance of this class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zav;

/** Reads back the sign-in response SignInResponse.writeToParcel writes (field 1 version, 2 result, 3 account response). */
public final class SignInResponseCreator implements Parcelable.Creator<SignInResponse> {

    @Override
    public SignInResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults of 0 and null.
        int b = 0;
        ConnectionResult c = null;
        zav d = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The field id comes from the header, which also gives each reader the field's size.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    b = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    c = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    d = SafeParcelReader.createParcelable(parcel, header, zav.CREATOR);
                    break;
                default:
                    // Unknown field ids are skipped, so extra fields do not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails when reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResponse(b, c, d);
    }

    @Override
    public SignInResponse[] newArray(int size) {
        return new SignInResponse[size];
    }
}
