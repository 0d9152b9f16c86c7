package unnamed;

import java.util.Iterator;

/** An iterator over ints that gives them unboxed through a(). */
public abstract class y4a implements Iterator<Integer> {
    public abstract int a();

    @Override
    public final Integer next() {
        return a();
    }
}
