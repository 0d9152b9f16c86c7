/*
 * Static holder for one shared empty iterator; the private constructor prevents instances.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class IteratorUtil {
    /** Shared iterator over nothing. */
    public static final Iterator<?> EMPTY_ITERATOR = Collections.emptyIterator();

    private IteratorUtil() {
    }
}
