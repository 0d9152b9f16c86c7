/*
 * One method, a, maps a value to the type id string written with it.
 */
package unnamed;

/** Gives the type id written for a value. */
public interface ju2 {
    String a(Object value);
}
