package unnamed;

/**
 * Two outcomes: onSuccess carries no value, onFailure carries a Throwable.
 */
public interface ResultCallback {
  void onSuccess();

  void onFailure(Throwable exception);
}
