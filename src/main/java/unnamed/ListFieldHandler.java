/*
 * An abstract strategy whose subclasses reach list fields by a raw field offset rather than by
 * name, so the offset must belong to the same message type as msg.
 */
package unnamed;

/** How a message schema merges and freezes the list fields of a message, addressed by field offset. */
public abstract class ListFieldHandler {
    public ListFieldHandler(ConstructorMarker marker) {
    }

    /** Appends the list at offset in other to the one in msg. */
    public abstract <E> void mergeListsAt(Object msg, Object other, long offset);

    /** Replaces the list at offset in msg by a read-only one. */
    public abstract void makeImmutableListAt(Object msg, long offset);
}
