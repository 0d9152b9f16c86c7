/*
 * Provider whose get() delegates to the static provideString, so both paths return the same
 * constant.
 */
package unnamed;

import javax.inject.Provider;

public final class NativeStringProvider implements Provider<Object> {
    /**
     * Provides the {@code "native"} identifier.
     *
     * @return "native"
     */
    public static String provideString() {
        // A literal is never null, so this check always passes.
        Preconditions.checkNotNull("native", "Cannot return null from a non-@Nullable " + "@Provides method");
        return "native";
    }

    @Override
    public final Object get() {
        return NativeStringProvider.provideString();
    }
}
