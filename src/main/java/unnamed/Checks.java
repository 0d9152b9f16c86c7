/*
 * Offers static argument and state checks that throw at once and return the checked value, so they
 * can be used inline in assignments.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/** Argument checks of the dependency-injection and service code. */
public final class Checks {
    /**
     * No instances.
     */
    private Checks() {
    }

    public static <T> T checkNotNull(@Nullable T reference, Object message) {
        if (reference == null) {
            // String.valueOf turns a null message into "null" instead of failing.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static String checkNotEmpty(@Nullable String value) {
        // TextUtils.isEmpty treats null and "" alike, so a string of spaces passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static String checkNotEmpty(@Nullable String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** A component builder's required module: fails when it was never set. */
    public static <T> void checkSet(@Nullable T requirement, Class<T> type) {
        if (requirement == null) {
            // The message names the missing type; for String.class it reads "java.lang.String must
            // be set".
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static <T> void requireSet(@Nullable T requirement, Class<T> type) {
        checkSet(requirement, type);
    }
}
