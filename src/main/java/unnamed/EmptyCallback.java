/*
 * Callback for ResultPoint lists whose handlers discard both loaded results and errors.
 */
package unnamed;

import com.google.zxing.ResultPoint;

import java.util.List;

/**
 * Does nothing on either call.
 */
public final class EmptyCallback implements Callback {
    @Override
    public void onLoaded(List<ResultPoint> loadedList) {
    }

    @Override
    public void onError(Error error) {
    }
}
