package unnamed;

import java.util.List;

/** A list read by index, as IndexedListIterator walks it. */
public interface ReadOnlyList extends List<Object> {
}
