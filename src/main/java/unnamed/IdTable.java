/*
 * A HashMap from key to id whose count field follows its size.
 */
package unnamed;

import java.util.HashMap;

/** Ids by key, handed out in order: count is the number of keys so far, the next free id. */
public class IdTable extends HashMap<Integer, Integer> {
    public int count;

    /**
     * A new key raises count by one; putting an existing key again replaces its id and leaves
     * count unchanged.
     */
    @Override
    public Integer put(Integer key, Integer id) {
        Integer old = super.put(key, id);
        count = size();
        return old;
    }
}
