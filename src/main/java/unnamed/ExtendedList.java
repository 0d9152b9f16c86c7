/*
 * List extension adding element access, listener registration and a self-typed snapshot.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List {
  List<?> getElements();

  Object getAt(int index);

  void registerListener(ListListener t);

  ExtendedList snapshot();
}
