/*
 * Immutable wrapper around a property's simple name, set once in the constructor.
 */
package unnamed;

/** The name of a JSON property (b: its simple name). */
public final class PropertyName {
    public final String b;

    public PropertyName(String simpleName) {
        this.b = simpleName;
    }
}
