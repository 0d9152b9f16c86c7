/*
 * Declares a type that can report whether it is enabled.
 */
package unnamed;

public interface Enableable {

  boolean isEnabled();
}
