/*
 * Unchecked exception that carries only a message and no cause.
 */
package unnamed;

public class AppException extends RuntimeException {

  public AppException(String message) {
    super(message);
  }
}
