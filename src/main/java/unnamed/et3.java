package unnamed;

import dagger.internal.Preconditions;

/** Checks of the generated injection code. */
public final class et3 {
    /** The value a @Provides method returned, which must not be null. */
    public static <T> T t1(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
