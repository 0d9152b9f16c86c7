/*
 * Holds a text, start and end indices that default to -1, and an ignored flag.
 */
package unnamed;

public class TextSpan {
   public String text = null;

   public int start = -1;
   public int end = -1;

   public boolean ignored;
}
