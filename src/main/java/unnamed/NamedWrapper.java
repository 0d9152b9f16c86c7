/*
 * An immutable holder of one name string.
 */
package unnamed;

public class NamedWrapper {
    public final String name;

    public NamedWrapper(String name) {
        this.name = name;
    }
}
