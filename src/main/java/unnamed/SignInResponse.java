/*
 * Parcelable holding an int and two parcelables, written as safe-parcel fields 1 to 3 and read
 * back through CREATOR by SignInResponseCreator.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.zav;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    public final int b;
    public final ConnectionResult c;
    public final zav d;

    public SignInResponse() {
        // Defaults to 1, a ConnectionResult with code 8 and no resolution intent, and a null d.
        this(1, new ConnectionResult(8, null), null);
    }


    public SignInResponse(int b, ConnectionResult c, zav d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, b);
        // With writeNull false, a null c or d is left out of the parcel, and the reader then keeps
        // null for it.
        SafeParcelWriter.writeParcelable(parcel, 2, c, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, d, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
