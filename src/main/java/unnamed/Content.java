/*
 * Gives each drawable piece of a layer a name.
 */
package unnamed;

/** A drawable piece of an animation layer. */
public interface Content {
    String getName();
}
