package com.ralmedex.converter.compress.adapter;

import android.widget.Filter;

import com.ralmedex.converter.compress.activities.LockScreenActivity;

import java.util.ArrayList;

import unnamed.AppInfo;

/**
 * Case-insensitive substring search on app names.
 */
public class ApplicationSecurityListAdapter$AppFilter extends Filter {
    public final ApplicationSecurityListAdapter adapter;

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        ArrayList<AppInfo> tempAppList = new ArrayList<>();
        String constraintString = constraint.toString();
        // An empty query restores the full list object itself, not a copy.
        if (constraintString.isEmpty()) {
            adapter.filteredApps = adapter.allApps;
        } else {
            for (AppInfo appInfo : adapter.allApps) {

                // Both sides are lowercased, so "cam" matches "Camera".
                if (appInfo.appName.toLowerCase().contains(constraintString.toLowerCase())) {
                    tempAppList.add(appInfo);
                }
            }
            adapter.filteredApps = tempAppList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredApps;
        return filterResults;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredApps = (ArrayList<AppInfo>) results.values;
        // Also puts the visible list in a static field, so positions used there match the
        // adapter's rows.
        LockScreenActivity.installedApps = adapter.filteredApps;
        adapter.notifyDataSetChanged();
    }

    public ApplicationSecurityListAdapter$AppFilter(ApplicationSecurityListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
