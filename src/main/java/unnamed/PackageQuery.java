/*
 * Wraps the context's PackageManager for package and application lookups, letting
 * NameNotFoundException propagate, and decides whether the current binder caller is an instant
 * app.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class PackageQuery {
    public final Context context;

    public PackageQuery(Context context) {
        this.context = context;
    }

    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPkgInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // Calls from this process are judged by the context itself; for other callers the result
        // is false when instant apps are unsupported, and otherwise their package name is checked.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return Preconditions.isInstantAppContext(this.context);
        } else if (!Logger4.isInstantAppSupported()) {
            return false;
        } else {
            String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // An unknown UID yields a null name, which returns false without calling isInstantApp.
            return nameForUid != null && this.context.getPackageManager().isInstantApp(nameForUid);
        }
    }
}
