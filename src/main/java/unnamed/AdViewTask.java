/*
 * Builds a ViewHierarchyCollector from the ad view provider: the provider's context and ad size,
 * plus one Bundle per ancestor with the nearest first.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Collects the ad view's parents (each one's class and the index of the child on the way up). */
public final class AdViewTask implements Callable<ViewHierarchyCollector> {
    public final AdViewProvider provider;

    public AdViewTask(AdViewProvider provider) {
        this.provider = provider;
    }

    @Override
    public ViewHierarchyCollector call() {
        List<Parcelable> parents = new ArrayList<>();
        View child = provider.adView;
        // A missing ad view gives an empty parent list rather than a failure.
        ViewParent parent = child == null ? null : child.getParent();
        // The walk stops at the first parent that is not a ViewGroup, such as the top of the
        // window, or at null.
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            Bundle entry = new Bundle();
            entry.putString("type", group.getClass().getName());
            entry.putInt("index_of_child", group.indexOfChild(child));
            parents.add(entry);
            // The group becomes the child, so the next entry records its index within its own
            // parent; for an ad view in slot 2 of a frame that sits in slot 0 of a layout, the
            // entries read 2 then 0.
            child = group;
            parent = group.getParent();
        }
        return new ViewHierarchyCollector(provider.context, provider.settings.adSize, parents);
    }
}
