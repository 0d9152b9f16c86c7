/*
 * Parcelable value holding an account name plus two string arrays, scopes and granted scopes.
 * writeToParcel writes them as numbered fields 1 to 3 between a header that is begun and finished
 * on the same parcel.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionInfo2 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionInfo2> CREATOR = new SessionInfo2Creator();

    public final String accountName;

    public final String[] scopes;

    public final String[] grantedScopes;

    public SessionInfo2(String accountName, String[] scopes, String[] grantedScopes) {
        this.accountName = accountName;
        this.scopes = scopes;
        this.grantedScopes = grantedScopes;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start offset returned here must be passed to finishObjectHeader after the last field
        // so the header can be completed.
        int headerStart = Logger4.beginObjectHeader(parcel);
        Logger4.writeString(parcel, 1, this.accountName, false);
        Logger4.writeStringArray(parcel, 2, this.scopes, false);
        Logger4.writeStringArray(parcel, 3, this.grantedScopes, false);
        Logger4.finishObjectHeader(parcel, headerStart);
    }
}
