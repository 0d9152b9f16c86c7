/*
 * Shows the installed app version and, when asked, checks a published version online, then tells
 * the user in a dialog whether the installed one is current. onCreate binds the views and reads
 * versionName into currentVersion. txtCheckUpdate checks connectivity, shows the progress card and
 * runs VersionCheckTask 1.5 seconds later. The task's background step scrapes the listing page
 * into the activity's shared latestVersion field. Its onPostExecute then reads that field, hides
 * the progress card and picks a dialog.
 */
package com.ralmedex.converter.compress.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.Logger4;
import unnamed.VersionDialogDismissListener;
import unnamed.VersionDialogOkListener;
import unnamed.VersionDialogUpdateListener;
import unnamed.WebHost;

public class VersionActivity extends BaseActivity {
    /**
     * Stays "0" if the package lookup in onCreate fails.
     */
    public String currentVersion = "0";
    /**
     * Written by VersionCheckTask. It keeps its previous value when the page has no matching
     * label, so it is "1" on the first check.
     */
    public String latestVersion = "1";
    @BindView(R.id.progressBar)
    public CardView progressBar;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.txtVersionName)
    public TextView txtVersionName;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_version);
        // Must run before any use of the annotated view fields, including progressBar in
        // txtCheckUpdate.
        ButterKnife.bind(this);
        this.txtScreenTitle.setText(R.string.whats_new);
        try {
            this.currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.txtVersionName.setText(this.currentVersion);
    }

    public class VersionCheckTask extends AsyncTask<String, String, JSONObject> {
        /**
         * Used only for the isFinishing check in onPostExecute.
         */
        public Activity hostActivity;
        public String localVersion;

        @Override // android.os.AsyncTask
        public void onPreExecute() {
        }

        // Reads the published version from the store listing page.
        @Override // android.os.AsyncTask
        public JSONObject doInBackground(String... args) {
            try {
                // "&hl=en" asks for the English page, so the literal "Current Version" label
                // matched below can be found.
                // Gives the page fetch a 30-second timeout.
                Document document = Jsoup.connect(WebHost.url(VersionActivity.this, "https://play.google.com/store/apps/details?id=" + VersionActivity.this.getPackageName() + "&hl=en"))
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                // ":containsOwn" matches elements whose own text holds the label. Each child's
                // text overwrites latestVersion, so the last child of the last match wins.
                for (Element element : document.select(":containsOwn(Current Version)")) {
                    element.children();
                    for (Element child : element.children()) {
                        VersionActivity.this.latestVersion = child.text();
                    }
                }
                // The returned JSON object is always empty; the result reaches onPostExecute
                // through latestVersion instead.
                return new JSONObject();
            } catch (IOException e) {
                // "0" parses to 0, so any non-negative local number leads to the up-to-date
                // dialog.
                VersionActivity.this.latestVersion = "0";
                return new JSONObject();
            }
        }

        public VersionCheckTask(String localVersion, Activity hostActivity) {
            this.localVersion = localVersion;
            this.hostActivity = hostActivity;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(JSONObject object) {
            // The progress card is hidden whatever the outcome.
            VersionActivity.this.progressBar.setVisibility(View.GONE);
            // A null or empty scraped text skips both dialogs, and only the progress card is
            // hidden.
            if (VersionActivity.this.latestVersion!=null && !VersionActivity.this.latestVersion.equals("")) {
                // Versions are compared as numbers with the dots removed.
                this.localVersion = this.localVersion.replace(".", "");
                VersionActivity.this.latestVersion = VersionActivity.this.latestVersion.replace(".", "");
                // Example: local "1.10" becomes 110 and latest "1.9" becomes 19, so 110 >= 19
                // takes this branch. Local "1.2" (12) against "1.3" (13) takes the else branch. A
                // finishing host activity also takes this branch. parseInt throws
                // NumberFormatException if either string still holds non-digits after the dots are
                // removed.
                if (Integer.parseInt(this.localVersion) >= Integer.parseInt(VersionActivity.this.latestVersion) || hostActivity.isFinishing()) {
                    VersionActivity activity = VersionActivity.this;
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.ThemeDialogCustom));
                    builder.setTitle(activity.getApplicationContext().getString(R.string.youAreNotUpdatedTitle));
                    builder.setMessage(activity.getApplicationContext().getString(R.string.youAreUpdatedMessage));
                    // Not cancelable, so the dialog closes only through its button.
                    builder.setCancelable(false);
                    // This dialog offers only a cancel button.
                    builder.setNegativeButton(R.string.cancel, new VersionDialogOkListener(activity));
                    builder.show();
                } else {
                    VersionActivity activity = VersionActivity.this;
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.ThemeDialogCustom));
                    builder.setTitle(activity.getApplicationContext().getString(R.string.youAreNotUpdatedTitle));
                    builder.setMessage(activity.getApplicationContext().getString(R.string.youAreNotUpdatedMessage));
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.youAreNotUpdatedTitle, new VersionDialogUpdateListener(activity));
                    builder.setNegativeButton(R.string.cancel, new VersionDialogDismissListener(activity));
                    builder.show();
                }
            }
            super.onPostExecute(object);
        }
    }

    @OnClick
    public void txtCheckUpdate() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both the null case and
        // the disconnected case stop here with a toast.
        if (netInfo == null || !netInfo.isConnected()) {
            Toast.makeText(this, "Internet Connection Required!!", Toast.LENGTH_SHORT).show();
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        // The Handler is created on the thread calling txtCheckUpdate, the UI thread for a click,
        // so the runnable runs there after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // get() waits until doInBackground returns. An interruption or an exception
                    // inside the task is only printed. onPostExecute then runs on the UI thread
                    // and shows the dialog.
                    new VersionCheckTask(VersionActivity.this.currentVersion, VersionActivity.this).execute(new String[0]).get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }, 1500L);
    }

    @OnClick
    public void back() {
        finish();
        Logger4.finishTransition(this);
    }

}
