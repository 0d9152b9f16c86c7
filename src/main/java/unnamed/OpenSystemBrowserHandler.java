/*
 * Helps open a URI in an external activity. createViewIntent builds a VIEW intent for a new task.
 * getDefaultBrowserResolver lists every activity that can handle the intent and picks the system's
 * resolved choice only if it appears in that list. createComponentIntent then pins a copy of the
 * intent to a chosen activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class OpenSystemBrowserHandler
{
  public final Context context;
  public final View view;
  public final BrowserHost host;

  public OpenSystemBrowserHandler(Context context, BrowserHost host, View view)
  {
    this.context = context;
    this.host = host;
    this.view = view;
  }

  /**
   * Appends every matching activity to resolveInfos. It returns the resolved activity only when
   * its class name matches a listed candidate, and null otherwise, including when there is no
   * package manager.
   */
  public final ResolveInfo getDefaultBrowserResolver(Intent intent, ArrayList<ResolveInfo> resolveInfos) {
    ResolveInfo defaultResolveInfo = null;
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager == null)
      {
        return defaultResolveInfo;
      }
      List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 65536);
      ResolveInfo resolved = packageManager.resolveActivity(intent, 65536);
      if ((activities != null) && (resolved != null)) {
        for (int i = 0; i < activities.size(); i++) {
          ResolveInfo candidate = activities.get(i);
          // Matching is by activity class name alone, and the first match ends the scan.
          if (resolved.activityInfo.name.equals(candidate.activityInfo.name)) {
            defaultResolveInfo = resolved;
            break;
          }
        }
      }
      resolveInfos.addAll(activities);
    } catch (Throwable throwable) {
      ErrorReportingSettings settings = AdsRuntime.instance.errorReporting;
      ErrorReporter.obtain(settings.reportContext, settings.reportInfo).logError(throwable, "OpenSystemBrowserHandler.getDefaultBrowserResolverForIntent");
    }
    return defaultResolveInfo;
  }

  public static Intent createComponentIntent(Intent intent, ResolveInfo resolveInfo)
  {
    // The original intent is copied, so pinning the class name does not change the caller's
    // intent.
    Intent componentIntent = new Intent(intent);
    ActivityInfo activityInfo = resolveInfo.activityInfo;
    componentIntent.setClassName(activityInfo.packageName, activityInfo.name);
    return componentIntent;
  }

  public static Intent createViewIntent(Uri uri)
  {
    // A null URI gives a null intent, so callers must check before launching.
    if (uri == null) {
      return null;
    }
    Intent viewIntent = new Intent("android.intent.action.VIEW");
    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    viewIntent.setData(uri);
    viewIntent.setAction("android.intent.action.VIEW");
    return viewIntent;
  }
}
