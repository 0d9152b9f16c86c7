/*
 * Single-method callback interface that accepts any object through addListener.
 */
package unnamed;

public interface ItemConsumer {
    void addListener(Object item);
}
