/*
 * When the debug flag is on, adds a view_hierarchy bundle to the passed-in Bundle. It holds the
 * top activity's class name, the width and height from the listener, and the parent parcelables
 * when there are any.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

final public class ViewHierarchyCollector implements BundleWriter
{
    final public Context context;
    final public AdLoaderListener viewSize;
    final public List<Parcelable> parents;

    public ViewHierarchyCollector(Context context, AdLoaderListener viewSize, List<Parcelable> parents)
    {
        this.context = context;
        this.viewSize = viewSize;
        this.parents = parents;
    }

    @Override
    final public void accept(Object obj)
    {
        // The argument must be a Bundle. Anything else throws ClassCastException here, before the
        // flag is checked.
        Bundle data = (Bundle) obj;

        if (!DebugFlags.enabled.get().booleanValue())
        {
            return;
        }

        Bundle hierarchy = new Bundle();

        ActivityProbe probe = AppComponents.instance.probe;
        Context ctx = context;

        String name = null;
        // Any exception while querying running tasks leaves the name null, and null is still
        // stored under "activity".
        try
        {
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null)
            {
                // Only the single most recent task is requested, and its top activity supplies the
                // name.
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
                if (tasks != null && !tasks.isEmpty())
                {
                    ActivityManager.RunningTaskInfo info = tasks.get(0);
                    if (info != null && info.topActivity != null)
                    {
                        name = info.topActivity.getClassName();
                    }
                }
            }
        }
        catch (Exception ignored)
        {

        }

        hierarchy.putString("activity", name);

        Bundle size = new Bundle();
        size.putInt("width", viewSize.width);
        size.putInt("height", viewSize.height);

        hierarchy.putBundle("size", size);

        // An empty parents list omits the key rather than storing an empty array.
        if (parents.size() > 0)
        {
            hierarchy.putParcelableArray("parents", parents.toArray(new Parcelable[parents.size()]));
        }

        data.putBundle("view_hierarchy", hierarchy);
    }
}
