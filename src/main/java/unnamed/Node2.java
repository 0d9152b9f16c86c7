/*
 * Holds only a disposed flag, which dispose sets; calling it again changes nothing.
 */
package unnamed;

/** A node a chart element groups (UiElement.group), released with the element. */
public class Node2 {
    public boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
