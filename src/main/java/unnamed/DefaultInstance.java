/*
 * Holds one shared DefaultInstance in DEFAULT, built when the class loads.
 */
package unnamed;

public final class DefaultInstance extends SharedDefaultBase {
    public static final DefaultInstance DEFAULT = new DefaultInstance();
}
