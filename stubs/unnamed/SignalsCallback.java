// Stand-in for the ads SDK's signals callback binder interface: lets the code compile and run; no ad signals are collected.
package unnamed;

import android.os.IInterface;

public interface SignalsCallback extends IInterface {
    void onError(String message);

    void onSuccess(String signals);

    void onAdapterSignals(AdErrorParcel response);
}
