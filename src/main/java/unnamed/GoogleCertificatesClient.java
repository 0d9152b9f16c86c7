/*
 * Binder proxy for the certificates interface. isCertificateValid writes the certificate and the
 * wrapper into a request parcel, runs transaction 5 and reads one int from the reply, where any
 * non-zero value means true.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleCertificatesClient extends BinderProxy implements GoogleCertificatesApi {
   public GoogleCertificatesClient(IBinder binder) {
      super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
   }

    @Override
    public final boolean isCertificateValid(TokenParcel cert, ObjectWrapper wrapper)
            throws RemoteException
    {
        Parcel p = newRequestParcel();
        ParcelUtils.writeParcelable(p, cert);
        ParcelUtils.writeStrongInterface(p, wrapper);

        p = transactAndRead(5, p);
        boolean r = 0 != p.readInt();
        p.recycle();
        return r;
    }
}
