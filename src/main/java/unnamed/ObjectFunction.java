/*
 * Single abstract method, so a lambda or method reference can implement it.
 */
package unnamed;

/** A function from one object to another. */
public interface ObjectFunction {
    Object apply(Object input);
}
