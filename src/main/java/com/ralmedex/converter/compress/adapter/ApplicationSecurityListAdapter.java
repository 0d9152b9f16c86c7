/*
 * Lists installed apps as AppItem rows with label, icon and a lock or unlock image. Rows read
 * filteredApps, while allApps holds the full set, and both start as the same list object.
 * getFilter supplies an AppFilter that narrows allApps by label. Its results replace filteredApps
 * and are also stored in LockScreenActivity.installedApps, so row positions match that static
 * list. Tapping a row hands the adapter, holder, item and bind-time position to
 * LockToggleListener.
 */
package com.ralmedex.converter.compress.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.LockScreenActivity;

import java.util.ArrayList;

import unnamed.AppItem;
import unnamed.LockToggleListener;
import unnamed.MathStringHelpers;

public class ApplicationSecurityListAdapter extends RecyclerView.Adapter implements Filterable {
    public static final String logTag = ApplicationSecurityListAdapter.class.getSimpleName();
    public OnAppClickListener listener;
    public Context context;
    public ArrayList<AppItem> allApps;
    public ArrayList<AppItem> filteredApps;
    public ArrayList<String> lockedPackages = new ArrayList<>();

    public ApplicationSecurityListAdapter(Context context, ArrayList<AppItem> allApps) {
        this.context = context;
        this.allApps = allApps;
        // This shares the list object rather than copying it, so a change to one list shows in the
        // other until a filter result replaces filteredApps.
        this.filteredApps = allApps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = MathStringHelpers.inflateView(parent, R.layout.cell_application, parent, false);

        RecyclerView.ViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder rh = (MyViewHolder) holder;

        final AppItem appInfo = filteredApps.get(position);

        rh.txtAppName.setText(appInfo.label);
        rh.imgAppIcon.setImageDrawable(appInfo.icon);
        // The image reflects only the item's locked flag, so after toggling, the row must be
        // rebound to show the new state.
        if (appInfo.locked) {
            rh.imgLock.setImageResource(R.drawable.lock_app);
        } else {
            rh.imgLock.setImageResource(R.drawable.unlock_app);
        }

        rh.cellRoot.setOnClickListener(new LockToggleListener(this, rh, appInfo, position));
    }

    @Override
    public Filter getFilter() {
        return new AppFilter();
    }

    @Override
    public int getItemCount() {
        return filteredApps == null ? 0 : filteredApps.size();
    }

    public interface OnAppClickListener {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cellRoot)
        public View cellRoot;
        @BindView(R.id.imgAppIcon)
        public ImageView imgAppIcon;
        @BindView(R.id.txtAppName)
        public TextView txtAppName;
        @BindView(R.id.imgLock)
        public ImageView imgLock;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class AppFilter extends Filter {
        public final ApplicationSecurityListAdapter adapter = ApplicationSecurityListAdapter.this;

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<AppItem> tempAppList = new ArrayList<>();
            String constraintString = constraint.toString();
            // An empty constraint returns allApps itself, not a copy. Otherwise the match is a
            // case-insensitive substring of the label; for example, "cam" keeps "Camera" and
            // "Webcam".
            if (constraintString.isEmpty()) {
                tempAppList = adapter.allApps;
            } else {
                for (AppItem appInfo : adapter.allApps) {

                    if (appInfo.label.toLowerCase().contains(constraintString.toLowerCase())) {
                        tempAppList.add(appInfo);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = tempAppList;
            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The cast relies on performFiltering always storing an ArrayList of AppItem. The
            // static is updated before the refresh, so LockScreenActivity indexes the same list
            // the rows show.
            adapter.filteredApps = (ArrayList<AppItem>) results.values;
            LockScreenActivity.installedApps = adapter.filteredApps;
            adapter.notifyDataSetChanged();
        }
    }
}
