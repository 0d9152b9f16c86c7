/*
 * Holds one SharedResource, created at class initialization, for shared use.
 */
package unnamed;

public final class SharedInstances2 {
  public static final SharedResource INSTANCE = new SharedResource();
}
