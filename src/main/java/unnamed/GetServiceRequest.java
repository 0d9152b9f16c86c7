/*
 * Request object carried in a Parcel: writeToParcel writes its fields under fixed numeric ids, and
 * instances are rebuilt through CREATOR. The one-argument constructor fills defaults for a new
 * request, while the full constructor takes every field back, adjusting the package name and, for
 * versions below 2, the account.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public class GetServiceRequest extends AbstractSafeParcelable {

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written between startHeader and finishHeader, which gets the value startHeader
    // returned; each id must match what the reading side expects, so renumbering breaks
    // compatibility.
    final int header = Logger4.startHeader(dest);
    Logger4.writeInt(dest, 1, this.version);
    Logger4.writeInt(dest, 2, this.serviceId);
    Logger4.writeInt(dest, 3, this.minVersion);
    Logger4.writeString(dest, 4, this.packageName, false);
    Logger4.writeIBinder(dest, 5, this.serviceBinder, false);
    Logger4.writeTypedArray(dest, 6, this.scopes, flags, false);
    Logger4.writeBundle(dest, 7, this.extraArgs, false);
    Logger4.writeParcelable(dest, 8, this.account, flags, false);
    Logger4.writeTypedArray(dest, 10, this.availableFeatures, flags, false);
    Logger4.writeTypedArray(dest, 11, this.requiredFeatures, flags, false);
    Logger4.writeBoolean(dest, 12, this.includeAuthInfo);
    Logger4.writeInt(dest, 13, this.connectionVersion);
    Logger4.finishHeader(dest, header);
  }

  /**
   * Static CREATOR field that the Android Parcelable mechanism looks up to rebuild instances.
   */
  public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();

  public final int version;
  public int minVersion;
  public String packageName;
  public final int serviceId;
  public boolean includeAuthInfo;
  public Scope[] scopes;
  public Account account;
  public IBinder serviceBinder;
  public Bundle extraArgs;
  public NamedVersion[] availableFeatures;
  public NamedVersion[] requiredFeatures;
  public int connectionVersion;

  public GetServiceRequest(final int serviceId) {
    // New requests start at version 4 with Versions.CURRENT as minimum version and includeAuthInfo
    // true; the other fields stay null, false or 0.
    this.version = 4;
    this.minVersion = Versions.CURRENT;
    this.serviceId = serviceId;
    this.includeAuthInfo = true;
  }

  public GetServiceRequest(int version, int serviceId, int minVersion, String packageName,
      IBinder serviceBinder, Scope[] scopes, Bundle extraArgs, Account account,
      NamedVersion[] availableFeatures, NamedVersion[] requiredFeatures,
      boolean includeAuthInfo, int connectionVersion) {

    this.version = version;
    this.serviceId = serviceId;
    this.minVersion = minVersion;
    // An equal package name is replaced by the literal, so the field holds the interned constant
    // rather than the incoming string.
    if ("com.google.android.gms".equals(packageName)) {
      this.packageName = "com.google.android.gms";
    } else {
      this.packageName = packageName;
    }

    // Below version 2 the binder is read as an account accessor and only the account resolved from
    // it is kept, with serviceBinder left null; a null binder gives a null account.
    if (version < 2) {
      this.account = serviceBinder != null ? AccountBinderStub.getAccountSafely(
          AccountAccessor.AccountAccessorStub.asInterface(serviceBinder)) : null;
    } else {
      this.serviceBinder = serviceBinder;
      this.account = account;
    }
    this.scopes = scopes;
    this.extraArgs = extraArgs;
    this.availableFeatures = availableFeatures;
    this.requiredFeatures = requiredFeatures;
    this.includeAuthInfo = includeAuthInfo;
    this.connectionVersion = connectionVersion;
  }
}
