/*
 * Declares one tick callback that takes and returns nothing.
 */
package unnamed;

public interface Tickable {
  public abstract void tick();
}
