/*
 * Handles a tap on an app row's lock icon. When usage-stats access is allowed, overlay permission
 * is held on API 23 and later, and ViewModeHolder.foregroundPackage is non-empty, it toggles the
 * row's package in the locked-package list, swaps the icon, shows a toast, and saves the list as
 * JSON under the "package" preference key. After that, if the adapter has a listener, it shows the
 * LockScreenActivity dialog for the first of those prerequisites that is still missing.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.LockScreenActivity;
import com.ralmedex.converter.compress.adapter.ApplicationSecurityListAdapter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

public class LockToggleListener implements View.OnClickListener {
    public final int position;
    public final AppItem item;
    public final ApplicationSecurityListAdapter adapter;
    public final ApplicationSecurityListAdapter.MyViewHolder holder;

    @Override
    public void onClick(View view) {
        Context context = adapter.context;
        boolean isGranted = false;
        int mode;
        try {
            // The app's own uid and package name are looked up because checkOpNoThrow checks the
            // op for that exact uid and package pair.
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing when the uid and package do not
            // match.
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    app.uid, app.packageName);
            // Only MODE_ALLOWED counts as granted. Any other mode, or a failed package lookup,
            // leaves isGranted false.
            if( AppOpsManager.MODE_ALLOWED == mode ) {
                isGranted = true;
            }
        } catch( PackageManager.NameNotFoundException e ) {
            //when package named can't be found
        }
        // Below API 23 the toggle is skipped even when access is granted, because this condition
        // requires M or later.
        if(isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if( Settings.canDrawOverlays(context)) {
                // With an empty foregroundPackage nothing is toggled or stored; if the earlier
                // checks pass, the dialog branch at the end handles this case instead.
                if(!(ViewModeHolder.foregroundPackage.equals(""))) {
                    ArrayList<String> lockedPackages;
                    // A null stored list becomes a new empty list, so the first tap can still add
                    // to it.
                    if(PreferenceHelper.getPackageList(context) == null) {
                        lockedPackages = new ArrayList<String>();
                    } else {
                        lockedPackages = PreferenceHelper.getPackageList(context);
                    }
                    // The adapter now shares this list object, so the edits below are seen through
                    // adapter.lockedPackages, which is what gets serialised.
                    adapter.lockedPackages = lockedPackages;
                    if(lockedPackages.size() == 0) {
                        holder.imgLock.setImageResource(R.drawable.lock_app);
                        lockedPackages.add(item.packageName);
                        Toast.makeText(context, "Lock : " + item.label, Toast.LENGTH_SHORT).show();
                    } else {
                        // A listed package is unlocked and an unlisted one is locked, so repeated
                        // taps alternate; with a list of [a], tapping a gives [] and tapping b
                        // gives [a, b].
                        if(lockedPackages.contains(item.packageName)) {
                            holder.imgLock.setImageResource(R.drawable.unlock_app);
                            for(int i=0;i < lockedPackages.size(); i++) {
                                if(lockedPackages.get(i).equals(item.packageName)) {
                                    lockedPackages.remove(i);
                                }
                            }
                            Toast.makeText(context, "Unlock : " + item.label, Toast.LENGTH_SHORT).show();
                        } else {
                            holder.imgLock.setImageResource(R.drawable.lock_app);
                            lockedPackages.add(item.packageName);
                            Toast.makeText(context, "Lock : " + item.label, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Store the package list as JSON in the default preferences
                    ArrayList<String> packages = adapter.lockedPackages;
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    Gson converter = new Gson();
                    String json;
                    StringWriter writer = new StringWriter();
                    try {
                        if (packages == null) {
                            converter.toJson(JsonNull.INSTANCE, converter.newJsonWriter(writer));
                        } else {
                            // Serialising with the list's runtime class writes a JSON array of the
                            // package-name strings.
                            converter.toJson(packages, packages.getClass(), converter.newJsonWriter(writer));
                        }
                    } catch (IOException e) {
                        // Wraps the checked IOException in JsonIOException so a failed write
                        // stops the click handler.
                        throw new JsonIOException(e);
                    }
                    json = writer.toString();
                    editor.putString("package", json);
                    // apply commits the edit asynchronously, so the click handler does not wait
                    // for the write to finish.
                    editor.apply();
                }
            }
        }
        // This runs whether or not the toggle happened, so a tap made while a prerequisite is
        // missing still leads to a prompt.
        if (adapter.listener != null) {
            // The listener must be an AppSelectListener, or the cast throws ClassCastException.
            LockScreenActivity activity = ((AppSelectListener) adapter.listener).activity;
            // The checks are ordered and only the first failing one shows a dialog, so each tap
            // asks for at most one missing permission.
            if (!LockScreenActivity.checkUsageAccess(activity)) {
                activity.showUsageAccessDialog();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                activity.showOverlayPermissionDialog();
            } else if (ViewModeHolder.foregroundPackage.equals("")) {
                activity.showAccessibilityPermissionDialog();
            }
        }
    }
    /**
     * Keeps the row's adapter, view holder, item and position for onClick to use.
     */
    public LockToggleListener(ApplicationSecurityListAdapter ad,ApplicationSecurityListAdapter.MyViewHolder h,AppItem p, int pos) {
        adapter = ad;
        holder = h;
        item = p;
        position = pos;
    }
}
