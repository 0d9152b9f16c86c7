/*
 * Supplies a new empty TreeMap with natural key ordering on each get.
 */
package unnamed;

import java.util.TreeMap;

public class TreeMapFactory implements ObjectSupplier {
  public TreeMapFactory(TypeAdapterRegistry registry) {}

  @Override
  public Object get() {
    return new TreeMap<>();
  }
}
