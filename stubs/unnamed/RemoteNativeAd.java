// Stand-in for the ads SDK's native-ad binder interface (images, video controllers, icon, attribution, extras): lets the code compile and run; no native ad loads.
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteNativeAd extends IInterface {
    List<?> getImages() throws RemoteException;

    List<?> getVideoControllers() throws RemoteException;

    NativeAdImage getIcon() throws RemoteException;

    RemoteAttribution getAttribution() throws RemoteException;

    Bundle getBundle() throws RemoteException;
}
