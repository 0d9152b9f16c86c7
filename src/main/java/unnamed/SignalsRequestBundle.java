/*
 * Holds the app, package and permission data together with a lazily obtained string-signal future,
 * and builds request futures through the TaskScheduler. buildSignalsBundle has the collector fill
 * a new Bundle as a SIGNALS stage. buildRequest waits on that bundle and the string signal
 * together in a REQUEST_PARCEL stage, then runs RequestParcelTask on the results.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import dagger.Lazy;

import java.util.List;

public final class SignalsRequestBundle
{
  public final String adUnitId;
  public final SignalCollector<Bundle> bundleProvider;
  public final ApplicationInfo applicationInfo;
  public final List<String> requiredPermissions;
  public final PackageInfo packageInfo;
  public final String packageName;
  public final Lazy<PendingValue<String>> signalsProvider;
  public final ClockSource clock;
  public final TaskScheduler scheduler;
  
  /**
   * packageInfo may be null, as its annotation allows.
   */
  public SignalsRequestBundle(TaskScheduler scheduler, ClockSource clock, ApplicationInfo applicationInfo, String packageName, List requiredPermissions, @Nullable PackageInfo packageInfo, Lazy signalsProvider, String adUnitId, SignalCollector bundleProvider)
  {
    this.scheduler = scheduler;
    this.clock = clock;
    this.applicationInfo = applicationInfo;
    this.packageName = packageName;
    this.requiredPermissions = requiredPermissions;
    this.packageInfo = packageInfo;
    this.signalsProvider = signalsProvider;
    this.adUnitId = adUnitId;
    this.bundleProvider = bundleProvider;
  }
  
  public final PendingValue<Bundle> buildSignalsBundle()
  {
    // Each call creates a new Bundle and starts a new collection, so results are not shared
    // between calls.
    return this.scheduler.forTask(TaskStage.SIGNALS).from(this.bundleProvider.collect(new Bundle())).build();
  }
  
  public final PendingValue<CauseHolder> buildRequest()
  {
    // The same bundle future is both waited on by combine and handed to RequestParcelTask, so the
    // task reads the result it waited for.
    PendingValue<Bundle> signalsBundle = buildSignalsBundle();
    // dagger's Lazy.get creates the string-signal future on first use and returns that same future
    // afterward.
    return this.scheduler.combine(TaskStage.REQUEST_PARCEL, signalsBundle, this.signalsProvider.get()).then(new RequestParcelTask(this, signalsBundle)).build();
  }
}
