/*
 * Supplies text asynchronously, either with no input or from a start and end motion event.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;
import android.view.MotionEvent;

public interface TextGestureProvider {

    ListenableFuture<String> requestText(Context context);

    ListenableFuture<String> requestTextFromEvents(
            Context context, MotionEvent startEvent, MotionEvent endEvent);
}
