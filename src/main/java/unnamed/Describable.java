/*
 * Contract for objects that return a String description of themselves.
 */
package unnamed;

public interface Describable {
    String describe();
}
