// Stand-in for Play services measurement's remote service binder: lets the code compile and run; nothing connects to it.
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

public interface RemoteService {
    List<Bundle> getConditionalProperties(String packageName, String origin, ConditionFilter filter) throws RemoteException;

    List<Bundle> getUserProperties(String appId, String origin, boolean includeInternal, ConditionFilter filter) throws RemoteException;

    void send(ConditionalProperty property) throws RemoteException;

    void sendForApp(ConditionalProperty property, ConditionFilter filter) throws RemoteException;
}
