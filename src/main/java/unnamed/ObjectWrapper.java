/*
 * Turns a binder into this interface: Stub is the local side, registering itself under DESCRIPTOR.
 * asInterface returns that local object when the binder lives in this process, else wraps the
 * binder in ObjectWrapperProxy, whose asBinder hands back the remote binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** A binder that wraps an object handed across a process boundary. */
public interface ObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class Stub extends Binder implements ObjectWrapper {
        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface find this object in
            // asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation for a binder of this process, else a proxy for the remote one. */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper) local;
            }
            // Any binder that does not answer locally to DESCRIPTOR is taken as remote and
            // wrapped.
            return new ObjectWrapperProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    final class ObjectWrapperProxy implements ObjectWrapper {
        private final IBinder remote;

        ObjectWrapperProxy(IBinder remote) {
            this.remote = remote;
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            return Stub.asInterface(binder);
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
