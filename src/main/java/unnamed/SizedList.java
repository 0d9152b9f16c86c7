/*
 * Random-access list contract that adds trim, a mutability query and a single-offset subList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface SizedList<E>
        extends List<E>, RandomAccess {
    void trim();

    public boolean isMutable();

    public SizedList<E> subList(int offset);
}
