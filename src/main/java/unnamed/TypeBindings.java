/*
 * names and types are parallel arrays: the type at index i is bound to the name at index i.
 */
package unnamed;

/** The types bound to a generic class's type variables, by variable name. */
public final class TypeBindings {
    public final String[] names;
    public final JavaType[] types;

    public TypeBindings(String[] names, JavaType[] types) {
        this.names = names;
        this.types = types;
    }

    /** The type bound to the variable name, or null when it is not bound here. */
    public JavaType findBoundType(String name) {
        for (int i = 0; i < names.length; i++) {
            // The search runs from the start, so with a duplicate name the first binding wins.
            // Names {"K", "V"} and "V" give types[1].
            if (names[i].equals(name)) {
                return types[i];
            }
        }
        return null;
    }
}
