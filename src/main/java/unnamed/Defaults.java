/*
 * Holds one DefaultFactory, created when the class is initialized and shared by all users.
 */
package unnamed;

public final class Defaults {
    public static final DefaultFactory defaultFactory = new DefaultFactory();
}
