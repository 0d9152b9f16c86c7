/*
 * toString walks the nodes after the head sentinel, so the head's own null value never appears.
 * The values 1 and "a" give "Name{1, a}", and no values give "Name{}".
 */
package unnamed;

/** Builds "ClassName{value, value}" from the values linked after head. */
public final class ToStringHelper {
    public final String className;
    /**
     * A sentinel node carrying null; real values start at head.next.
     */
    public final LinkedNode head = new LinkedNode(null);
    /**
     * Starts at the sentinel, so tail == head while no value is linked.
     */
    public LinkedNode tail = head;

    public ToStringHelper(String className, ListHead access) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(32).append(className).append('{');
        // Empty before the first value, so no separator comes before it.
        String separator = "";
        for (LinkedNode node = head.next; node != null; node = node.next) {
            builder.append(separator).append(node.value);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
