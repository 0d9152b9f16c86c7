/*
 * Holds the descriptor string for component nodes as one shared constant.
 */
package unnamed;

/** The descriptors naming the kinds of BaseNode. */
public final class Descriptors {
    public static final String COMPONENT = "component";
}
