/*
 * Subclasses supply both directions of the mapping, and the base only stores the declared base
 * type and typeFactory. When writing, idFromValue gives an id; when reading, typeFromId turns it
 * back into a type.
 */
package unnamed;

/** Maps values to the type ids written with them and ids back to types (jackson's TypeIdResolverBase). */
public abstract class TypeIdResolverBase {
    /** The declared type the ids are for. */
    public final JavaType baseType;
    public final tz2 typeFactory;

    protected TypeIdResolverBase(JavaType baseType, tz2 typeFactory) {
        this.baseType = baseType;
        this.typeFactory = typeFactory;
    }

    /** The type id names (null: unknown). */
    public abstract JavaType typeFromId(DeserializationContext context, String id);

    public abstract String idFromValue(Object value);

    /** The id of value, or of type when value is null. */
    public abstract String idFromValueAndType(Object value, Class<?> type);

    /** The known ids, for error messages. */
    public abstract String getDescForKnownTypeIds();
}
