/*
 * Holds a version, two int bounds and a scope array for parcel transport: writeToParcel writes
 * them as one SafeParcelable object with field ids 1 to 4, and CREATOR rebuilds instances from a
 * parcel.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public class AccountScopesRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountScopesRequest> CREATOR = new AccountScopesRequestCreator();
    public final int version;
    public final int minVersion;
    public final int maxVersion;
    @Deprecated
    public final Scope[] scopes;

    /**
     * The two-argument form fixes version at 1 and leaves scopes null.
     */
    public AccountScopesRequest(int minVersion, int maxVersion) {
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
        // The header position returned here must be handed to finishObjectHeader after the last
        // field, so every field write goes between these two calls.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 4 are what a reader matches on, so they must stay stable.
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeInt(parcel, 2, this.minVersion);
        SafeParcelWriter.writeInt(parcel, 3, this.maxVersion);
        SafeParcelWriter.writeTypedArray(parcel, 4, this.scopes, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
