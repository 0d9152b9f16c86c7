package unnamed;

/**
 * The class is serializable, and the missing serialVersionUID warning is suppressed.
 */
@SuppressWarnings("serial")
public final class DataException extends Exception {

  /**
   * Creates an instance with the given detail message.
   * @param message The detail message for this exception.
   */
  public DataException(String message) {
    super(message);
  }

  /** Creates an instance without a detail message and cause. */
  public DataException() {
    super();
  }
}
