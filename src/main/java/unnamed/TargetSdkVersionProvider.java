/*
 * Reads targetSdkVersion from the context's ApplicationInfo and returns it as decimal text, or an
 * empty string when there is no ApplicationInfo; any argument that is not a Context makes the cast
 * throw.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Formats the target SDK version of the given context's application. */
public final class TargetSdkVersionProvider implements Formatter3 {
  public static final TargetSdkVersionProvider INSTANCE = new TargetSdkVersionProvider();

  @Override
  public String format(Object containerForContext) {
    Context context = (Context) containerForContext;
    ApplicationInfo appInfo = context.getApplicationInfo();
    return appInfo != null ? String.valueOf(appInfo.targetSdkVersion) : "";
  }
}
