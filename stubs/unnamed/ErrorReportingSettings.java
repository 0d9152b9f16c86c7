// Stand-in for the ads SDK's error-report settings: lets the code compile and run; nothing is sent.
package unnamed;

import android.content.Context;

public final class ErrorReportingSettings {
    public Context reportContext;
    public Object reportInfo;
}
