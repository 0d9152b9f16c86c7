/*
 * Sends rewarded video ad listener events across a binder. Each callback obtains a request parcel,
 * adds any argument, and sends a one-way transaction whose code names the event, from 1 for loaded
 * to 8 for completed, so the caller does not wait for the remote side.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedVideoAdListenerProxy extends BinderProxy implements RewardedAdListener {
  public RewardedVideoAdListenerProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
  }

  @Override
  public final void onAdLeftApplication() {
    transactOneWay(6, newRequestParcel());
  }

  @Override
  public final void onRewarded(Request reward) {
    Parcel parcel = newRequestParcel();
    ParcelUtils.writeInterface(parcel, reward);
    transactOneWay(5, parcel);
  }

  @Override
  public final void onAdClosed() {
    transactOneWay(4, newRequestParcel());
  }

  @Override
  public final void onAdFailedToLoad(int i) {
    Parcel parcel = newRequestParcel();
    // The failure code is the only payload of transaction 7.
    parcel.writeInt(i);
    transactOneWay(7, parcel);
  }

  @Override
  public final void onAdLoaded() {
    transactOneWay(1, newRequestParcel());
  }

  @Override
  public final void onAdStarted() {
    transactOneWay(3, newRequestParcel());
  }

  @Override
  public final void onRewardedVideoCompleted() {
    transactOneWay(8, newRequestParcel());
  }

  @Override
  public final void onAdOpened() {
    transactOneWay(2, newRequestParcel());
  }
}
