package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import javax.annotation.Nullable;

public final class TokenParcel extends ur3 {
  public static final Parcelable.Creator<TokenParcel> CREATOR = new tt3();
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

  public TokenParcel(String name, @Nullable IBinder remoteTokenBinder, boolean enabled, boolean persistent) {
    this.name = name;
      nt3 token = null;
      if (remoteTokenBinder != null) {
          try {
              ObjectWrapper innerWrapper = kt3.g1(remoteTokenBinder).e();

              byte[] innerBytes = (innerWrapper == null) ? null : (byte[]) xt3.l1(innerWrapper);

              token = innerBytes != null ? new nt3(innerBytes) : null;

          } catch (RemoteException e) {
              // Swallow the exception
          }
      }
    this.remoteToken = token;
    this.enabled = enabled;
    this.persistent = persistent;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int n = lw1.b2(dest);
    lw1.P3(dest, 1, this.name, false);
    kt3 token = this.remoteToken;
    lw1.K3(dest, 2, token, false);
    lw1.F3(dest, 3, this.enabled);
    lw1.F3(dest, 4, this.persistent);
    lw1.l4(dest, n);
  }
}
