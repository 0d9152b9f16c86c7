// Stand-in for Play-services' certificate-check binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface GoogleCertificatesApi extends IInterface {
    boolean isCertificateValid(TokenParcel cert, ObjectWrapper wrapper) throws RemoteException;
}
