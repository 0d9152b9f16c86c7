// Stand-in for the ads SDK's proxy of a remote ad overlay (codes 1-14, as AdOverlayStub reads them): lets the code compile and run; no ad overlay opens, so no remote overlay exists.
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AdOverlayProxy extends BinderProxy implements AdOverlay {
    public AdOverlayProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    private void call(int code) {
        transactOneWay(code, newRequestParcel());
    }

    @Override
    public void onCreateBundle(Bundle savedState) {
        Parcel parcel = newRequestParcel();
        ParcelUtils.writeParcelable(parcel, savedState);
        transactOneWay(1, parcel);
    }

    @Override
    public void onBackPressed() {
        call(2);
    }

    @Override
    public void onStart() {
        call(3);
    }

    @Override
    public void onResume() {
        call(4);
    }

    @Override
    public void onPause() {
        call(5);
    }

    @Override
    public void onSaveState(Bundle outState) {
        Parcel parcel = newRequestParcel();
        ParcelUtils.writeParcelable(parcel, outState);
        Parcel reply = transactAndRead(6, parcel);
        Bundle saved = ParcelUtils.readParcelable(reply, Bundle.CREATOR);
        if (saved != null) {
            outState.putAll(saved);
        }
        reply.recycle();
    }

    @Override
    public void onStop() {
        call(7);
    }

    @Override
    public void onDestroy() {
        call(8);
    }

    @Override
    public void onRestart() {
        call(9);
    }

    @Override
    public void onUserLeave() {
        call(10);
    }

    @Override
    public boolean shouldFinish() {
        Parcel reply = transactAndRead(11, newRequestParcel());
        boolean finishing = reply.readInt() != 0;
        reply.recycle();
        return finishing;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Parcel parcel = newRequestParcel();
        parcel.writeInt(requestCode);
        parcel.writeInt(resultCode);
        ParcelUtils.writeParcelable(parcel, data);
        transactOneWay(12, parcel);
    }

    @Override
    public void setObjectWrapper(ObjectWrapper wrapper) {
        Parcel parcel = newRequestParcel();
        parcel.writeStrongInterface(wrapper);
        transactOneWay(13, parcel);
    }

    @Override
    public void onFinish() {
        call(14);
    }
}
