/*
 * Serves the receiving side of a Binder interface: handleTransaction maps each incoming
 * transaction code to one abstract getter or setter that a subclass implements, then writes the
 * outcome into the reply parcel. Handled codes write the no-exception status before any result, so
 * the remote reader sees the status first and then the value. Codes other than 2 through 9 return
 * false without touching the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediaContentStub extends BinderStub implements IMediaContent {
    public MediaContentStub() {
        // The interface descriptor given to the base class; by Binder convention a remote caller
        // must use the same string to reach this object.
        super("com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        // Shared by the three cases that reply with a single float: 2, 5 and 6.
        float value;
        switch (code) {
            case 2:
                value = getAspectRatio();
                // The status goes ahead of the payload; the reader on the other side expects this
                // order.
                parcel2.writeNoException();
                parcel2.writeFloat(value);
                return true;
            case 3:
                // The incoming binder is turned into an object wrapper interface before it is
                // handed to setMainImage; only a status is written back.
                setMainImage(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 4:
                IInterface content = getMainImage();
                parcel2.writeNoException();
                // The returned interface is written as a strong binder, so the caller receives a
                // reference to it and not a copy.
                ParcelUtils.writeStrongInterface(parcel2, content);
                return true;
            case 5:
                value = getDuration();
                parcel2.writeNoException();
                parcel2.writeFloat(value);
                return true;
            case 6:
                value = getCurrentTime();
                parcel2.writeNoException();
                parcel2.writeFloat(value);
                return true;
            case 7:
                IInterface videoController = getVideoController();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, videoController);
                return true;
            case 8:
                boolean flag = hasVideoContent();
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, flag);
                return true;
            case 9:
                OnMediaContentChangedListener onMediaContentChangedListenerProxy;
                // A null binder is passed on to setOnMediaContentChangedListener as a null
                // listener.
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder == null) {
                    onMediaContentChangedListenerProxy = null;
                } else {
                    // When the listener lives in this process, queryLocalInterface returns the
                    // object itself and calls go to it directly; otherwise a proxy wraps the
                    // binder and forwards each call across processes.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
                    if (queryLocalInterface instanceof OnMediaContentChangedListener) {
                        onMediaContentChangedListenerProxy = (OnMediaContentChangedListener) queryLocalInterface;
                    } else {
                        onMediaContentChangedListenerProxy = new OnMediaContentChangedListenerProxy(readStrongBinder);
                    }
                }
                setOnMediaContentChangedListener(onMediaContentChangedListenerProxy);
                parcel2.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
