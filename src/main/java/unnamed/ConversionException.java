/*
 * Checked exception that carries only a message; getCause always returns null.
 */
package unnamed;

public class ConversionException extends Exception {

  public ConversionException(String message) {
    super(message);
  }

  @Override
  public Throwable getCause() {
    return null;
  }
}
