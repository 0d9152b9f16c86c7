/*
 * Builds the drawer rows from a list of DrawerMenuItem and sends each tap, with the row's context
 * and item, to menuClickListener. All routing lives in the OnMenuClickListener default methods.
 * onMenuItemClick closes the drawer when the context is a NavigationDrawerActivity, then starts a
 * screen or runs an action chosen by item.id. showAbout, rateApp and shareApp build dialogs and
 * intents from the package name and app_name, and storeLink supplies the web address that rateApp
 * and shareApp use.
 */
package com.ralmedex.converter.compress.adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.MyFilesActivity;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.activities.PrivacyActivity;
import com.ralmedex.converter.compress.activities.SecureGalleryActivity;
import com.ralmedex.converter.compress.activities.VersionActivity;
import com.ralmedex.converter.compress.activities.setlock.FeedbackActivity;
import com.ralmedex.converter.compress.activities.setlock.MoreAppActivity;

import java.util.ArrayList;

import unnamed.DrawerMenuItem;

/**
 * The navigation drawer menu: one row (icon and name) per DrawerMenuItem. A tap goes to
 * menuClickListener with the row's item.
 */
public class NavigationDrawerMenuAdapter extends RecyclerView.Adapter<NavigationDrawerMenuAdapter.MenuViewHolder> {
    /**
     * Held by reference, not copied, so changes to the caller's list appear after a notify call.
     */
    public final ArrayList<DrawerMenuItem> items;
    /**
     * May stay null, in which case taps are ignored.
     */
    public OnMenuClickListener menuClickListener;

    public NavigationDrawerMenuAdapter(ArrayList<DrawerMenuItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        DrawerMenuItem item = items.get(position);
        holder.imgMenuIcon.setImageResource(item.iconRes);
        holder.txtMenuName.setText(item.name);
        // The listener is read when the row is tapped, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuItemClick(v.getContext(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty menu instead of failing.
        return items == null ? 0 : items.size();
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imgMenuIcon;
        public final TextView txtMenuName;

        public MenuViewHolder(View itemView) {
            super(itemView);
            imgMenuIcon = itemView.findViewById(R.id.imgMenuIcon);
            txtMenuName = itemView.findViewById(R.id.txtMenuName);
        }
    }

    /**
     * What a drawer row does. Every method has a default, so a listener that overrides nothing
     * takes each item to its screen or action by the item's id.
     */
    public interface OnMenuClickListener {

        default void onMenuItemClick(Context context, DrawerMenuItem item) {
            // The drawer closes only when the tapped row's context is the drawer activity itself;
            // any other context skips this step.
            if (context instanceof NavigationDrawerActivity) {
                ((NavigationDrawerActivity) context).drawerLayout.closeDrawer(Gravity.LEFT);
            }
            // An id with no case here does nothing beyond closing the drawer.
            switch (item.id) {
                case 10009:
                    context.startActivity(new Intent(context, MyFilesActivity.class));
                    break;
                case 10010:
                    context.startActivity(new Intent(context, SecureGalleryActivity.class));
                    break;
                case 10011:
                    showAbout(context);
                    break;
                case 10013:
                    context.startActivity(new Intent(context, PrivacyActivity.class));
                    break;
                case 10014:
                    context.startActivity(new Intent(context, VersionActivity.class));
                    break;
                case 10015:
                    rateApp(context);
                    break;
                case 10016:
                    shareApp(context);
                    break;
                case 10018:
                    context.startActivity(new Intent(context, MoreAppActivity.class));
                    break;
                case 10019:
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                    break;
            }
        }

        /** The app's name, version and what it does. */
        default void showAbout(Context context) {
            String version = "";
            try {
                // If the package lookup throws, version stays empty and the message shows the app
                // name followed by a space.
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            new AlertDialog.Builder(context)
                    .setTitle("About Us")
                    .setMessage(context.getString(R.string.app_name) + " " + version
                            + "\n\nConverts, compresses and scans files, makes PDFs, and locks apps and media.")
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }

        /** The app's store page: the store app when there is one, else the web page. */
        default void rateApp(Context context) {
            try {
                // The market: scheme needs an installed store app; without one, startActivity
                // throws ActivityNotFoundException and the web address is opened instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(context))));
            }
        }

        default void shareApp(Context context) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, storeLink(context));
            // The chooser lets the user pick the app that sends the text, which is just the store
            // address.
            context.startActivity(Intent.createChooser(intent, "Share App"));
        }

        default String storeLink(Context context) {
            // Built from the running package name, so the address follows the app's id without a
            // hard-coded value.
            return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        }
    }
}
