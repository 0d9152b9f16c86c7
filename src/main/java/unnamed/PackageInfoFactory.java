/*
 * Provider that returns the PackageInfo of the package named in the injected ApplicationInfo,
 * looked up through PackageQuery on the injected Context. Both providers are asked again on every
 * get call, so no result is cached.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

public final class PackageInfoFactory implements Provider<Object> {
    public final Provider<Context> contextProvider;
    public final Provider<ApplicationInfo> appInfoProvider;

    public PackageInfoFactory(Provider<Context> contextProvider, Provider<ApplicationInfo> appInfoProvider) {
        this.contextProvider = contextProvider;
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    @Nullable
    public final Object get() {
        Context context = this.contextProvider.get();
        ApplicationInfo appInfo = this.appInfoProvider.get();
        PackageInfo info;
        try {
            // An unknown package returns null instead of propagating NameNotFoundException, which
            // is why get is marked Nullable.
            info = new PackageQuery(context).getPkgInfo(appInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException e1) {
            info = null;
        }
        return info;
    }
}
