/*
 * A single method with no argument and no result; each implementation decides what firing does.
 */
package unnamed;

/** Something that can be fired. */
public interface Trigger {
    void fire();
}
