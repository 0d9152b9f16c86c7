/*
 * Dispatches incoming binder transactions by code to the abstract CustomRenderedAd methods. Each
 * handled call writes a no-exception marker to the reply parcel, followed by any string result.
 */
package unnamed;

import android.os.Parcel;

/**
 * Base stub implementation for ICustomRenderedAd.
 */
public abstract class CustomRenderedAdStub extends BinderStub implements CustomRenderedAd {
    /**
     * Passes this interface's descriptor string to the base stub.
     */
    public CustomRenderedAdStub() {
        super("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes 1 and 2 write the returned string after the no-exception marker. Code 3 wraps the
        // strong binder read from data before passing it to registerCallback. Codes 4 and 5 take
        // no arguments. Any other code writes nothing and returns false.
        switch (code) {
            case 1:
                String version = getVersion();
                reply.writeNoException();
                reply.writeString(version);
                return true;
            case 2:
                String token = getToken();
                reply.writeNoException();
                reply.writeString(token);
                return true;
            case 3:
                registerCallback(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                connect();
                reply.writeNoException();
                return true;
            case 5:
                disconnect();
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }

}
