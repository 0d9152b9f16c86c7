package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class Iterators {
    /** An iterator over nothing, usable for any element type. */
    @SuppressWarnings("rawtypes")
    public static final Iterator EMPTY = Collections.emptyIterator();
}
