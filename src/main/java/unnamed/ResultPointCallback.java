package unnamed;

/**
 * Callback which is invoked when a possible result point has been found.
 */
public interface ResultPointCallback {
  void foundPossibleResultPoint(ColorStop point);
}
