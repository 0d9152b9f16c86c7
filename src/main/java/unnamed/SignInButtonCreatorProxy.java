/*
 * Client-side proxy for the sign-in button creator binder interface, tagging each call with its
 * descriptor and unwrapping the returned binder as an ObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInButtonCreatorProxy extends BinderProxy implements ButtonCreatorService {

    public SignInButtonCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    // Remote transaction 2: sends the wrapped context and request, returns the wrapped result.
    @Override
    public final ObjectWrapper createSignInButton(ObjectWrapper wrappedContext, AccountScopesRequest attrs)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        ParcelUtils.writeStrongInterface(parcel, wrappedContext);
        // The 1 before the fields marks a present parcelable, so attrs must not be null.
        parcel.writeInt(1);
        attrs.writeToParcel(parcel, 0);
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(2, parcel, reply, 0);
            reply.readException();
        }
        catch (RuntimeException exception) {
            // A runtime failure recycles the reply here because the code after the try won't run;
            // the request parcel is recycled on every path.
            reply.recycle();
            throw exception;
        }
        finally {
            parcel.recycle();
        }
        ObjectWrapper result = ObjectWrapper.ObjectWrapperProxy.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

}
