/*
 * A callback that receives either a list of result points or an error.
 */
package unnamed;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface Callback {

    void onLoaded(
        List<ResultPoint> loadedList);

    void onError(
        Error error);

}
