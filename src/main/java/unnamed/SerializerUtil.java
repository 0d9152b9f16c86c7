/*
 * A helper with only static methods: the private constructor prevents instances, and
 * isStandardImpl returns false for null before it reads getClass.
 */
package unnamed;

/** Helpers of the serializers. */
public final class SerializerUtil {
    private SerializerUtil() {
    }

    /** Whether serializer is one of the binding's own standard serializers (marked @RuntimeTypeAnnotation). */
    public static boolean isStandardImpl(Object serializer) {
        return serializer != null && serializer.getClass().isAnnotationPresent(RuntimeTypeAnnotation.class);
    }
}
