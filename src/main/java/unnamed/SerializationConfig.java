/*
 * Both methods test the class relation with isAssignableFrom and throw IllegalArgumentException
 * when it fails; otherwise they return the type rebuilt around the new raw class.
 */
package unnamed;

/** Makes a type for a subclass or superclass of another one's class (jackson's TypeFactory), keeping its type parameters. */
public class SerializationConfig {
    public JavaType narrowType(JavaType type, Class<?> subclass) {
        // The same class also passes, because isAssignableFrom is true for it; narrowing a List
        // type to ArrayList succeeds, while narrowing it to String throws.
        if (!type.rawClass.isAssignableFrom(subclass)) {
            throw new IllegalArgumentException("Class " + subclass.getName() + " not subtype of " + type);
        }
        return type.withRawClass(subclass);
    }

    public JavaType widenType(JavaType type, Class<?> superclass) {
        if (!superclass.isAssignableFrom(type.rawClass)) {
            throw new IllegalArgumentException("Class " + type.rawClass.getName() + " not a subtype of " + superclass.getName());
        }
        return type.withRawClass(superclass);
    }
}
