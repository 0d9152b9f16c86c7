/*
 * A checked exception that carries an integer error code along with the underlying cause.
 */
package unnamed;

public final class ErrorWrapperException extends Exception {

  public final int errorCode;

  public ErrorWrapperException(int errorCode, Throwable cause, int t) {
    super(cause);
    this.errorCode = errorCode;
  }

  /**
   * Wraps any exception with error code 1.
   */
  public static ErrorWrapperException wrap(Exception e, int t) {
    return new ErrorWrapperException(1, e, t);
  }
}
