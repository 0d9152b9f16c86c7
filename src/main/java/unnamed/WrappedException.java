/*
 * Unchecked exception whose three constructors pass a message, a cause, or both to
 * RuntimeException.
 */
package unnamed;

public class WrappedException extends RuntimeException {
  public WrappedException(String message) {
    super(message);
  }

  public WrappedException(String message, Throwable cause) {
    super(message, cause);
  }

  public WrappedException(Throwable cause) {
    super(cause);
  }
}
