/*
 * Contract for an ArrayType2 that also exposes an identifier and its Item list.
 */
package unnamed;

import java.util.List;

public interface IdentifiedItemList extends ArrayType2 {
  String getId();

  List<Item> getItems();
}
