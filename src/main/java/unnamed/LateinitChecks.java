package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's check of a lateinit property read before it was set. */
public final class LateinitChecks {
    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
