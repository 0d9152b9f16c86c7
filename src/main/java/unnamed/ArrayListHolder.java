/*
 * Holds one raw, untyped ArrayList in a public field that starts out null.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayListHolder
{
  public ArrayList _items = null;
}
