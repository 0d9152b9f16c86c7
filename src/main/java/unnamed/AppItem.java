/*
 * Mutable holder for one app-list row; its fields start null or false until filled.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One launcher app in the app-lock list: its package, label, icon and whether it is locked.
 */
public class AppItem {
    public String packageName;
    public String label;
    public Drawable icon;
    public boolean locked;
}
