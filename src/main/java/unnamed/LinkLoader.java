/*
 * Has a single method, so an implementation can be supplied as a lambda.
 */
package unnamed;

/** Loads a resource an imported document links to (an image, a linked sheet): sets entry.stream from entry.href or entry.path. */
public interface LinkLoader {
    void load(OutputEntry entry);
}
