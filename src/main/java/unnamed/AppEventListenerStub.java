/*
 * Receives app-event calls over Binder and hands them to a wrapped callback. A transaction with
 * code 1 carries two strings, read as name then value, then gets an empty success reply. Any other
 * code returns false and leaves it unhandled.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AppEventListenerStub extends BinderStub implements IAppEventListener {
    public final AppEventCallback listener;

    public AppEventListenerStub(AppEventCallback appEventListener) {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
        this.listener = appEventListener;
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        String name = data.readString();
        String value = data.readString();
        this.listener.onAppEvent(name, value);
        reply.writeNoException();
        return true;
    }

    /**
     * Returns the in-process implementation when the binder holds one; otherwise it wraps the
     * remote binder in a StubProxy.
     */
    public static IAppEventListener asInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
        if (local instanceof IAppEventListener) {
            return (IAppEventListener) local;
        }
        return new StubProxy(binder);
    }

    /**
     * A local call skips parceling and goes straight to the same listener.
     */
    @Override
    public final void onAppEvent(String name, String value) {
        this.listener.onAppEvent(name, value);
    }

}
