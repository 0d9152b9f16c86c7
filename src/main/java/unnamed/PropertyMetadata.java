/*
 * Immutable holder of what is declared about a property, set once from the constructor argument.
 */
package unnamed;

/** What is declared about a property: b says whether it is required (null: not said). */
public final class PropertyMetadata {
    public final Boolean b;

    public PropertyMetadata(Boolean required) {
        this.b = required;
    }
}
