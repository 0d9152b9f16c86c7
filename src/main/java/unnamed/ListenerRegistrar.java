/*
 * Generic contract for accepting callbacks of type ListenerT through addListener.
 */
package unnamed;

public interface ListenerRegistrar<ListenerT> {

    void addListener(ListenerT callback);
}
