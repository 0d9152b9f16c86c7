/*
 * Unchecked exception taking a message and, optionally, the cause it wraps.
 */
package unnamed;

public class DataException2 extends RuntimeException
{

  public DataException2(String message)
  {
    super(message);
  }

  public DataException2(String message, Throwable cause)
  {
    super(message, cause);
  }

}
