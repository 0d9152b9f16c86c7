// Stand-in for the ads SDK's ad response info binder interface: lets the code compile and run; no ad response is ever received.
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface ResultInfo extends IInterface {
    String getResponseId();

    List<AdapterResponseParcel> getAdapterResponses();

    String getMediationAdapterClassName();
}
