/*
 * Only a namespace: AbstractElement is empty, with no fields or methods.
 */
package unnamed;

/** The model of described elements; AbstractElement is the base of its element kinds. */
public final class ElementModel {
    public abstract static class AbstractElement {
    }
}
