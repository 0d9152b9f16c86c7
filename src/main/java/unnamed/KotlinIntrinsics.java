/*
 * A static helper that only throws, so its callers never get a return value.
 */
package unnamed;

/**
 * The null check of compiled Kotlin code (its Intrinsics) whose message the served
 * kotlin.jvm.internal.Intrinsics no longer gives.
 */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    /** A non-null parameter was given null. */
    public static void throwParameterIsNullNPE(String parameterName) {
        // Example: the parameter name text gives "Parameter specified as non-null is null: text".
        throw new NullPointerException("Parameter specified as non-null is null: " + parameterName);
    }
}
