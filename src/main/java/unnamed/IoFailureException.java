/*
 * IOException subclass with the usual constructors: none, message, or message plus cause.
 */
package unnamed;

import java.io.IOException;

public class IoFailureException extends IOException
{
  public IoFailureException() {}
  
  public IoFailureException(String message)
  {
    super(message);
  }
  
  public IoFailureException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
