/*
 * A parcelable record of a name, an optional remote token and two flags. writeToParcel stores
 * these as safe-parcel fields 1 to 4. The second constructor rebuilds the token from an IBinder:
 * it reads the wrapped bytes through kt3 and wraps them in a new nt3.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import javax.annotation.Nullable;

public final class TokenParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<TokenParcel> CREATOR = new TokenParcelCreator();
  public final String name;

  @Nullable
  public final kt3 remoteToken;

  public final boolean enabled;
  public final boolean persistent;

  public TokenParcel(
      String name,
      @Nullable kt3 remoteToken,
      boolean enabled,
      boolean persistent) {
    this.name = name;
    this.remoteToken = remoteToken;
    this.enabled = enabled;
    this.persistent = persistent;
  }

  /**
   * Converts the binder with kt3.g1, fetches an ObjectWrapper with e() and unwraps it to a byte
   * array.
   */
  public TokenParcel(String name, @Nullable IBinder remoteTokenBinder, boolean enabled, boolean persistent) {
    this.name = name;
      nt3 token = null;
      if (remoteTokenBinder != null) {
          try {
              ObjectWrapper innerWrapper = kt3.g1(remoteTokenBinder).e();

              byte[] innerBytes = (innerWrapper == null) ? null : (byte[]) LocalObjectWrapper.unwrap(innerWrapper);

              token = innerBytes != null ? new nt3(innerBytes) : null;

          } catch (RemoteException e) {
              // Swallow the exception
          }
      }
    // The token stays null when the binder is null, when the remote call throws or when the
    // unwrapped bytes are null.
    this.remoteToken = token;
    this.enabled = enabled;
    this.persistent = persistent;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // n is the header position that finishObjectHeader uses to record the object's size, so every
    // field write must sit between these two calls.
    int n = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeString(dest, 1, this.name, false);
    // Field ids 1 to 4 identify each value in the parcel, so changing them changes the parcel
    // layout.
    SafeParcelWriter.writeIBinder(dest, 2, this.remoteToken, false);
    SafeParcelWriter.writeBoolean(dest, 3, this.enabled);
    SafeParcelWriter.writeBoolean(dest, 4, this.persistent);
    SafeParcelWriter.finishObjectHeader(dest, n);
  }
}
