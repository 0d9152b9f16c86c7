// Stand-in for the measurement module's initialization parameters: lets the code compile and run; no measurement module is initialized.
package unnamed;

import android.os.Bundle;

public class ServiceParams {
    public final long sdkVersion;
    public final long moduleVersion;
    public final boolean local;
    public final String moduleName;
    public final String packageName;
    public final String callerName;
    public final Bundle extras;

    public ServiceParams(long sdkVersion, long moduleVersion, boolean local, String moduleName, String packageName, String callerName, Bundle extras) {
        this.sdkVersion = sdkVersion;
        this.moduleVersion = moduleVersion;
        this.local = local;
        this.moduleName = moduleName;
        this.packageName = packageName;
        this.callerName = callerName;
        this.extras = extras;
    }
}
