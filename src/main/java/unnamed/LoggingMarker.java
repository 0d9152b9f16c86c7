package unnamed;

public interface LoggingMarker extends BaseMarker {
  /** Evaluated once, when the interface is initialized. */
  boolean started = start();

  /**
   * Logs once and always returns true, so started is always true.
   */
  static boolean start() {
    LogRunner.getInstance().log("_BI_string");
    return true;
  }
}
