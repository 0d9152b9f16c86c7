// Stand-in for Play-services' GASS (ads signals) service interface: lets the code compile and run; no client hands one out.
package unnamed;

import android.os.RemoteException;

public interface GassService {
    Response request(GassRequest request) throws RemoteException;

    interface Response {
        ClientMetrics getResult();
    }
}
