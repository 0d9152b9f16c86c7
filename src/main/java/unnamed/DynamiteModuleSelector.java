/*
 * Chooses which copy of a dynamite module to load by comparing the local version with the remote
 * version from the given versions object, and returns a selection code on a fresh result.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteModuleSelector implements DynamiteModule.VersionPolicy
{
	@Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versionPolicy) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versionPolicy.zza(context, moduleId);
        result.remoteVersion = versionPolicy.zzb(context, moduleId, true);
        int defaultVersion = result.localVersion;
        // no module available at all
        if (defaultVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
            return result;
        }
        // Ties go to the remote copy. Local 3 with remote 3 gives 1, and local 0 with remote 2
        // gives 1, while local 5 with remote 2 falls through to -1.
        if (result.remoteVersion >= defaultVersion) {
            result.selection = 1;
            return result;
        }
        result.selection = -1;
        return result;
    }
}
