/*
 * When accept gets a Bundle, writes the held list into it under "android_permissions". The
 * constructor keeps the caller's list itself.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class PermissionsBundler implements BundleWriter {
    public final ArrayList permissions;

    public PermissionsBundler(ArrayList arrayList) {
        this.permissions = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        ((Bundle) obj).putStringArrayList("android_permissions", this.permissions);
    }
}
