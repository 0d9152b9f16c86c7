/*
 * Supplies the application package name. The context is fetched from the context provider on each
 * get call. The name is passed to Preconditions.checkNotNull with the standard @Provides message
 * before it is returned.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class PackageNameProvider implements Provider<Object> {

    public final Provider<Context> contextProvider;

    public PackageNameProvider(Provider<Context> context) {
        this.contextProvider = context;
    }

    @Override
    public final Object get() {
        return providePackageName(contextProvider.get());
    }

    public static String providePackageName(Context context) {
        String packageName = context.getPackageName();
        Preconditions.checkNotNull(packageName,
                "Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }
}
