/*
 * List that can also give a snapshot, positional item access and a read-only view.
 */
package unnamed;

import java.util.List;

public interface ViewableList extends List {
    ViewableList snapshot();

    Object getItem(int position);

    List<?> asReadOnlyList();
}
