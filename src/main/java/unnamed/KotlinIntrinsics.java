package unnamed;

import kotlin.UninitializedPropertyAccessException;

/** The null checks compiled Kotlin code calls (its Intrinsics), under their obfuscated names. */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    /** A non-null parameter was given null. */
    public static void f(String parameterName) {
        throw new NullPointerException("Parameter specified as non-null is null: " + parameterName);
    }

    /** A platform call that must not return null did. */
    public static void b(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** A lateinit property was read before it was set. */
    public static void g(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
