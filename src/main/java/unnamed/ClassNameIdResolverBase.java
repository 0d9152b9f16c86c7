/*
 * Maps objects to class-name ids and back, and accepts only ids that name subclasses of baseType.
 */
package unnamed;

/** Type ids that are class names (jackson's ClassNameIdResolver), for subtypes of a base type. */
public class ClassNameIdResolverBase {
    public final JavaType baseType;
    public final tz2 typeFactory;

    public ClassNameIdResolverBase(JavaType baseType, tz2 typeFactory) {
        this.baseType = baseType;
        this.typeFactory = typeFactory;
    }

    /** The id written for value: its class name. */
    public String typeIdFor(Object value) {
        // Nested classes give binary names with '$', which Class.forName accepts back; a null
        // value throws NullPointerException.
        return value.getClass().getName();
    }

    /** The type an id names; it must be a subtype of the base type. */
    public JavaType resolveId(String id, DeserializationContext context) {
        Class<?> type;
        try {
            // The false argument keeps the class from being initialized, so its static
            // initializers don't run on lookup; the base type's class loader does the search.
            type = Class.forName(id, false, baseType.rawClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Invalid type id '" + id + "': no such class found", e);
        }
        if (!baseType.rawClass.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Invalid type id '" + id + "': not a subtype of " + baseType.rawClass.getName());
        }
        return typeFactory.n(type);
    }
}
