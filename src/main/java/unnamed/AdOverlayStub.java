/*
 * Receives overlay calls over Binder and turns each transaction code into a call on the abstract
 * AdOverlay methods that a subclass supplies. asInterface gives callers an AdOverlay for any
 * binder, whether local or remote, and handleTransaction is the receiving side that unpacks
 * arguments and writes replies.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AdOverlayStub
		extends BinderStub
		implements AdOverlay
{
	public AdOverlayStub()
	{
		super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
	}

	/**
	 * Returns null for a null binder. If the binder lives in this process and implements
	 * AdOverlay, returns that object itself; otherwise returns a proxy that forwards each call
	 * through the binder.
	 */
	public static AdOverlay asInterface(IBinder iBinder)
	{
		if (iBinder == null) {
			return null;
		}
		IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
		if ((iInterface instanceof AdOverlay)) {
			return (AdOverlay)iInterface;
		}
		return new AdOverlayProxy(iBinder);
	}

	/**
	 * Unknown codes return false so the caller can treat them as unhandled. Codes that break out
	 * of the switch share the empty success reply at the end, while codes 6 and 11 write their own
	 * reply and return early.
	 */
	@Override
	public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
	{
		switch (code) {
			default:
				return false;
			case 1:
				onCreateBundle(ParcelUtils.readParcelable(data, Bundle.CREATOR));
				break;
			case 2:
				onBackPressed();
				break;
			case 3:
				onStart();
				break;
			case 4:
				onResume();
				break;
			case 5:
				onPause();
				break;
			case 6:
			{
				// The same bundle object is passed in and then written back, so whatever
				// onSaveState puts into it reaches the caller.
				Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
				onSaveState(bundle);
				reply.writeNoException();
				ParcelUtils.writeParcelable(reply, bundle);
				return true;
			}
			case 7:
				onStop();
				break;
			case 8:
				onDestroy();
				break;
			case 9:
				onRestart();
				break;
			case 10:
				onUserLeave();
				break;
			case 11:
			{
				boolean finishing = shouldFinish();
				reply.writeNoException();
				ParcelUtils.writeBoolean(reply, finishing);
				return true;
			}
			case 12:
				onActivityResult(data.readInt(), data.readInt(), ParcelUtils.readParcelable(data, Intent.CREATOR));
				break;
			case 13:
				setObjectWrapper(ObjectWrapper.ObjectWrapperProxy.asInterface(data.readStrongBinder()));
				break;
			case 14:
				onFinish();
		}
		reply.writeNoException();
		return true;
	}
}
