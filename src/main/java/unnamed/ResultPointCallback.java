package unnamed;

import com.google.zxing.ResultPoint;

/**
 * Callback which is invoked when a possible result point has been found.
 */
public interface ResultPointCallback {
  void foundPossibleResultPoint(ResultPoint point);
}
