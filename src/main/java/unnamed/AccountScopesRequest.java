package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Parcelable request holding a version, a min/max pair and optional scopes.
 */
public class AccountScopesRequest extends ur3 {
    public static final Parcelable.Creator<AccountScopesRequest> CREATOR = new ds3();
    public final int version;
    public final int minVersion;
    public final int maxVersion;
    @Deprecated
    public final Scope[] scopes;

    public AccountScopesRequest(int minVersion, int maxVersion) {
        // This form always uses version 1 and no scopes.
        this.version = 1;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.scopes = null;
    }

    public AccountScopesRequest(int version, int minVersion, int maxVersion, Scope[] scopes) {
        this.version = version;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.scopes = scopes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written under numbers 1 to 4 in a fixed order, between taking the header and
        // the final call that receives it.
        int header = lw1.b2(parcel);
        lw1.L3(parcel, 1, this.version);
        lw1.L3(parcel, 2, this.minVersion);
        lw1.L3(parcel, 3, this.maxVersion);
        lw1.S3(parcel, 4, this.scopes, flags, false);
        lw1.l4(parcel, header);
    }
}
