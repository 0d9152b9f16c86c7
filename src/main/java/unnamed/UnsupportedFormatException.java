/*
 * Exception for input in a format this code does not handle, passing its message to
 * MalformedInputException.
 */
package unnamed;

public final class UnsupportedFormatException extends MalformedInputException {
   public UnsupportedFormatException(String message) {
      super(message);
   }
}
