/*
 * Rebuilds a GoogleSignInAccount from a safe-parcel Parcel. createFromParcel reads the object
 * header to learn where this object's data ends, then loops over field headers and dispatches each
 * one on its field id into a local variable. When the loop ends it hands all twelve values to
 * GoogleSignInAccountAccess.create. Fields missing from the parcel keep their null or zero
 * defaults, and unknown ids are skipped, so readers tolerate fields they do not know. newArray
 * supplies the typed array that the Parcelable.Creator contract asks for.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInAccountAccess;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // i is the absolute end position of this object's data, and the loop below stops once the
        // parcel position reaches it.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        String str1 = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        ArrayList parcelableArrayList = null;
        String str7 = null;
        String str8 = null;
        long l = 0L;
        int j = 0;
        while (parcel.dataPosition() < i) {
            // h is the field header, and each SafeParcelReader call receives it so it can find the
            // field's size.
            int h = parcel.readInt();
            // the low 16 bits hold the field id
            switch (0xffff & h) {
                case 1:
                    j = SafeParcelReader.readInt(parcel, h);
                    break;
                case 2:
                    str1 = SafeParcelReader.createString(parcel, h);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, h);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, h);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, h);
                    break;
                case 6:
                    uri = SafeParcelReader.createParcelable(parcel, h, Uri.CREATOR);
                    break;
                case 7:
                    str5 = SafeParcelReader.createString(parcel, h);
                    break;
                case 8:
                    l = SafeParcelReader.readLong(parcel, h);
                    break;
                case 9:
                    str6 = SafeParcelReader.createString(parcel, h);
                    break;
                case 10:
                    // The size is read first so that a zero size gives a null list rather than an
                    // empty one, and so the position can be set to n + m afterwards whatever
                    // createTypedArrayList consumed; for example, a field whose data starts at 100
                    // with m of 40 leaves the position at 140.
                    int m = SafeParcelReader.readSize(parcel, h);
                    int n = parcel.dataPosition();
                    if (m == 0) {
                        parcelableArrayList = null;
                        break;
                    } else {
                        parcelableArrayList = parcel.createTypedArrayList(Scope.CREATOR);
                        parcel.setDataPosition(n + m);
                    }
                    break;
                case 11:
                    str7 = SafeParcelReader.createString(parcel, h);
                    break;
                case 12:
                    str8 = SafeParcelReader.createString(parcel, h);
                    break;
                default:
                    // An unknown id is skipped using the size in its header, so the fields after
                    // it are still read.
                    SafeParcelReader.skipUnknownField(parcel, h);
                    break;
            }
        }
        // This checks that reading stopped at the end offset i.
        SafeParcelReader.ensureAtEnd(parcel, i);
        // The arguments follow field ids 1 to 12 in order: j is id 1, l is id 8 and the Scope list
        // is id 10.
        return GoogleSignInAccountAccess.create(j, str1, str2, str3, str4, uri, str5, l, str6, parcelableArrayList, str7, str8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInAccount[i];
    }
}
