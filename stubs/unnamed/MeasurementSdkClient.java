// Stand-in for the analytics (measurement) SDK's client: lets the code compile and run; it loads no measurement module and sends nothing.
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class MeasurementSdkClient {
    public final MeasurementProxy proxy = new MeasurementProxy();

    public static MeasurementSdkClient create(Context context, String origin, String appId, String appInstanceId, Bundle params) {
        return new MeasurementSdkClient();
    }
}
