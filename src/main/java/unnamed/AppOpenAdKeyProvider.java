/*
 * Dagger factory that always supplies the constant key "app_open_ad"; get delegates to the static
 * a.
 */
package unnamed;

import dagger.internal.Factory;

public final class AppOpenAdKeyProvider implements Factory {
    public static String a() {
        Preconditions.checkNotNull("app_open_ad", "Cannot return null from a non-@Nullable @Provides method");
        return "app_open_ad";
    }

    @Override // dagger.internal.Factory
    public final Object get() {
        return a();
    }
}
