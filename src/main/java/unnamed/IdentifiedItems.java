/*
 * ArrayType2 that also exposes a list of items and a BigInteger id.
 */
package unnamed;

import java.math.BigInteger;
import java.util.List;

public interface IdentifiedItems extends ArrayType2 {
    List<Item> getItems();
    BigInteger getId();
}
