package unnamed;

/** Checks of the injection runtime (Dagger's Preconditions). */
public final class CheckUtils {
    public static <T> void checkBuilderRequirement(T requirement, Class<T> type) {
        dagger.internal.Preconditions.checkBuilderRequirement(requirement, type);
    }
}
