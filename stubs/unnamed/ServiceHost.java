// Stand-in for the analytics (measurement) service host of scheduled tasks: lets the code compile and run; records and sends nothing.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ServiceHost {
    public final Handler scheduler = new Handler(Looper.getMainLooper());

    public void checkState() {
    }

    public Handler getScheduler() {
        return scheduler;
    }
}
