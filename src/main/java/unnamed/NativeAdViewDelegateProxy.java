/*
 * Client-side proxy that turns each NativeAdViewDelegate call into a transaction on the wrapped
 * IBinder, under the descriptor passed to the superclass. Each method starts from
 * newRequestParcel, writes its arguments in a fixed order and sends a distinct transaction code;
 * the remote side must read the same order and map the same codes.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeAdViewDelegateProxy extends BinderProxy implements NativeAdViewDelegate {
   public NativeAdViewDelegateProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
   }

   @Override
   public final void recordImpression(ObjectWrapper objectWrapper) {
      Parcel request = this.newRequestParcel();
      ParcelUtils.writeInterface(request, objectWrapper);
      // The void methods go through transactOneWay and read nothing back.
      this.transactOneWay(3, request);
   }

   @Override
   public final void onUnconfirmedClick(ObjectWrapper objectWrapper) {
      Parcel request = this.newRequestParcel();
      ParcelUtils.writeInterface(request, objectWrapper);
      this.transactOneWay(9, request);
   }

   @Override
   public final void onVideoStart(ObjectWrapper objectWrapper) {
      Parcel request = this.newRequestParcel();
      ParcelUtils.writeInterface(request, objectWrapper);
      this.transactOneWay(7, request);
   }

   @Override
   public final void onCustomClick(String assetName, ObjectWrapper objectWrapper) {
      Parcel request = this.newRequestParcel();
      // The asset name is written before the wrapper, the reverse of onVisibilityChanged's
      // wrapper-then-int order.
      request.writeString(assetName);
      ParcelUtils.writeInterface(request, objectWrapper);
      this.transactOneWay(1, request);
   }

   @Override
   public final void onAdLeftApplication(ObjectWrapper objectWrapper) {
      Parcel request = this.newRequestParcel();
      ParcelUtils.writeInterface(request, objectWrapper);
      this.transactOneWay(6, request);
   }

   @Override
   public final void onVisibilityChanged(ObjectWrapper objectWrapper, int visibility) {
      Parcel request = this.newRequestParcel();
      ParcelUtils.writeInterface(request, objectWrapper);
      request.writeInt(visibility);
      this.transactOneWay(5, request);
   }

   @Override
   public final ObjectWrapper getNativeCallback(String assetName) {
      Parcel request = this.newRequestParcel();
      request.writeString(assetName);
      // The only call that reads a reply; the returned parcel is turned into an ObjectWrapper by
      // readBinderInterface.
      return MathStringHelpers.readBinderInterface(this.transactAndRead(2, request));
   }

   @Override
   public final void destroy() {
      // No arguments: the request carries only what newRequestParcel puts in it.
      this.transactOneWay(4, this.newRequestParcel());
   }

   @Override
   public final void setVideoController(MediaContent mediaContent) {
      Parcel request = this.newRequestParcel();
      ParcelUtils.writeInterface(request, mediaContent);
      this.transactOneWay(8, request);
   }
}
