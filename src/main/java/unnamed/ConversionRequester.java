/*
 * Groups the activity, a handler bound to the main looper and the listener that results go to.
 * listener must be set before any callback runs, since the posted tasks call it directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.ralmedex.converter.compress.activities.ConvertFileActivity;

/** One upload to the conversion server: its results are posted on the main thread to listener. */
public class ConversionRequester {
    public final ConvertFileActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConversionListener listener;

    public ConversionRequester(ConvertFileActivity activity) {
        this.activity = activity;
    }
}
