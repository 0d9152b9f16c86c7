/*
 * App-lock front screen: lists launcher apps with their saved lock state, checks the permissions
 * the lock relies on, and opens the media vault per type. onCreate sets ViewModeHolder.lockEnabled
 * to false, shows the progress overlay, posts a DelayedLoadRunnable 500 ms later and attaches an
 * AppListSearchWatcher to the search box. The static loadInstalledApps fills the static
 * installedApps, hides the overlay and installs an ApplicationSecurityListAdapter whose listener
 * is an AppSelectListener. onResume runs the permission checks each time the screen returns, and
 * the four media buttons open LockMediaActivity with a type name.
 */
package com.ralmedex.converter.compress.activities;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.LockSettingActivity;
import com.ralmedex.converter.compress.adapter.ApplicationSecurityListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppItem;
import unnamed.AppSelectListener;
import unnamed.DelayedLoadRunnable;
import unnamed.PreferenceHelper;
import unnamed.AppListSearchWatcher;
import unnamed.Logger4;
import unnamed.ViewModeHolder;

public class LockScreenActivity extends BaseActivity
{
    
    public String tag = LockScreenActivity.class.getSimpleName();
    
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    
    @BindView(R.id.recyclerAppliction)
    public RecyclerView recyclerAppliction;
    
    @BindView(R.id.edtSearch)
    public EditText edtSearch;
    
    @BindView(R.id.progressBar)
    public RelativeLayout progressBar;
    
    /**
     * Static, so it is shared by every instance and replaced as a whole on each loadInstalledApps
     * call.
     */
    public static ArrayList<AppItem> installedApps;
    
    public ApplicationSecurityListAdapter adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_lock_screen);
        
        ButterKnife.bind(this);

        ViewModeHolder.lockEnabled = false;

        progressBar.setVisibility(View.VISIBLE);
        
        txtScreenTitle.setText("App Lock");

        Handler handler = new Handler();
        handler.postDelayed(new DelayedLoadRunnable(this), 500);
        
        edtSearch.addTextChangedListener(new AppListSearchWatcher(this));

        hasUsageAccess();
        
    }
    
    /**
     * Static and handed the activity, so it can be run from another object; it touches the
     * activity's views, so it has to run on the UI thread.
     */
    public static void loadInstalledApps(LockScreenActivity activity) {
        
        try {
            PackageManager manager = activity.getPackageManager();
            installedApps = new ArrayList<>();
            // An ACTION_MAIN plus CATEGORY_LAUNCHER query returns one entry per launcher activity,
            // so a package with two launcher activities is listed twice.
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            
            List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);
            for (ResolveInfo ri : availableActivities) {
                AppItem app = new AppItem();
                app.locked = false;
                app.icon = ri.activityInfo.loadIcon(manager);
                app.label = ri.loadLabel(manager).toString();
                app.packageName = ri.activityInfo.packageName;

                ArrayList<String> packageList;
                String message = "getPackageNameList : " + PreferenceHelper.getLockedPackages(activity);

                // A null saved list counts as empty; otherwise an app is marked locked when any
                // saved entry equals its package name exactly.
                if (PreferenceHelper.getLockedPackages(activity) == null) {
                    packageList = new ArrayList<>();
                } else {
                    packageList = PreferenceHelper.getLockedPackages(activity);
                }

                if (packageList.size() == 0)
                {
                    app.locked = false;
                }
                else {
                    for (int j = 0; j < packageList.size(); j++) {

                        if (packageList.get(j).equals(app.packageName)) {
                            app.locked = true;
                        }
                    }
                }
                // The app itself is left out of the list
                if (!app.packageName.equals("com.ralmedex.converter.compress"))
                {
                    installedApps.add(app);
                }
                
                
            }

            // The progress overlay is hidden only after the list is fully built; if an exception
            // is thrown before this line it stays visible.
            activity.progressBar.setVisibility(View.GONE);

            activity.adapter = new ApplicationSecurityListAdapter(activity, installedApps);

            activity.adapter.listener = new AppSelectListener(activity);

            activity.recyclerAppliction.setLayoutManager(new LinearLayoutManager(activity));

            activity.recyclerAppliction.setAdapter(activity.adapter);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static wrapper so that code holding only the activity can run the instance check.
     */
    public static boolean checkUsageAccess(LockScreenActivity activity) {
        return activity.hasUsageAccess();
    }

    /**
     * Reads the GET_USAGE_STATS app op for this app's uid and package; only MODE_ALLOWED counts,
     * so MODE_DEFAULT or MODE_IGNORED return false, and a failed package lookup also returns
     * false.
     */
    public final boolean hasUsageAccess()
    {
        boolean granted = false;
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            if (mode == AppOpsManager.MODE_ALLOWED)
            {
                granted = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return granted;
    }

    /**
     * PERMIT opens the overlay settings page for this package, through a "package:" + package name
     * URI.
     */
    public final void showOverlayPermissionDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("In Android Q or above, you must permit drawing over other apps for Application Lock so that you can use this features.")
                .setTitle("Permission Required")
                .setCancelable(true)
                .setPositiveButton("PERMIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 0);
                    }
                })
                .setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * PERMIT opens the system accessibility settings list, where the user must switch the service
     * on.
     */
    public final void showAccessibilityPermissionDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("In Android , you must permit accessibility service for Application Lock so that you can use this features.")
                .setTitle("Permission Required")
                .setCancelable(true)
                .setPositiveButton("PERMIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                })
                .setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * PERMIT opens the usage-access settings; onResume runs the check again when the user comes
     * back.
     */
    public final void showUsageAccessDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("In Android 5.0 or above, you must permit usage access for Application lock so tht you can use this feature.")
                .setTitle("Permission Required")
                .setCancelable(true)
                .setPositiveButton("PERMIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    @OnClick(R.id.imgBack)
    public void imgBack() {
        finish();
        Logger4.applyTransition(this);
    }
    
    @OnClick(R.id.imgSetting)
    public void imgSetting() {
        startActivity(new Intent(this, LockSettingActivity.class));
        Logger4.applyTransition(this);
    }
    
    /**
     * Checks run in order, and at most one dialog shows per resume. Usage access comes first. Only
     * once that is granted does API 23+ check overlay permission; older versions show the
     * accessibility dialog while ViewModeHolder.foregroundPackage is empty.
     */
    @Override
    public void onResume() {
        
        super.onResume();
        
        if (!hasUsageAccess())
        {
            showUsageAccessDialog();
        }
        else {

            // Settings.canDrawOverlays exists only from API 23, so older versions take the other
            // branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.canDrawOverlays(this)) {
                    showOverlayPermissionDialog();
                }
            }
            else {

                if (ViewModeHolder.foregroundPackage.equals(""))
                {
                    showAccessibilityPermissionDialog();
                }
            }

        }
    }

    @OnClick(R.id.btnPhoto)
    public void btnPhoto()
    {
        Intent intent = new Intent(this, LockMediaActivity.class);
        intent.putExtra("name", "Photo");
        startActivity(intent);
        Logger4.applyTransition(this);
    }

    @OnClick(R.id.btnVideo)
    public void btnVideo()
    {
        Intent intent = new Intent(this, LockMediaActivity.class);
        intent.putExtra("name", "Video");
        startActivity(intent);
        Logger4.applyTransition(this);
    }

    @OnClick(R.id.btnAudio)
    public void btnAudio()
    {
        Intent intent = new Intent(this, LockMediaActivity.class);
        intent.putExtra("name", "Audio");
        startActivity(intent);
        Logger4.applyTransition(this);
    }

    /**
     * Despite the button's name, this opens the vault with the "File" type, which
     * LockMediaActivity treats as generic documents.
     */
    @OnClick(R.id.btnApk)
    public void btnApk()
    {
        Intent intent = new Intent(this, LockMediaActivity.class);
        intent.putExtra("name", "File");
        startActivity(intent);
        Logger4.applyTransition(this);
    }
}
