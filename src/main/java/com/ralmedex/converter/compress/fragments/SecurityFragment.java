/*
 * Shows the security settings screen: it inflates the layout, binds its rows, requests a banner ad
 * and routes row taps to lock-related activities. Pattern and gesture taps start their activities
 * directly. A PIN tap goes through openLockScreen, sometimes only after ViewModeHolder.adManager's
 * ad closes. The tap counter NavigationDrawerActivity.pendingCount is static state owned by that
 * activity, and every PIN tap advances it. openLockScreen picks the activity from the stored
 * pin_password and pattern_password preferences.
 */
package com.ralmedex.converter.compress.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.GestureLockActivity;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.activities.PatterLockScreenActivity;
import com.ralmedex.converter.compress.activities.PinLockScreenActivity;
import com.ralmedex.converter.compress.activities.setlock.SetPatterLockActivity;
import com.ralmedex.converter.compress.activities.setlock.SetPinLockScreenActivity;

import unnamed.BaseFragment;
import unnamed.ConfigHolder2;
import unnamed.Logger4;
import unnamed.PreferenceHelper;
import unnamed.TaskCallback;
import unnamed.ViewModeHolder;

public class SecurityFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.llPattern)
    public LinearLayout llPattern;
    @BindView(R.id.llPinLock)
    public LinearLayout llPinLock;
    @BindView(R.id.llFingerPrintLock)
    public LinearLayout llFingerPrintLock;
    @BindView(R.id.llGestureLock)
    public LinearLayout llGestureLock;
    @BindView(R.id.llFaceLock)
    public LinearLayout llFaceLock;
    @BindView(R.id.adView)
    public AdView adView;

    /**
     * Sets the title text only when hosted by NavigationDrawerActivity; under any other host, or
     * when detached, only the base behaviour runs.
     */
    @Override
    public void updateTitle() {
        super.updateTitle();
        if (getActivity() != null) {
            if (getActivity() instanceof NavigationDrawerActivity) {
                ((NavigationDrawerActivity) getActivity()).txtScreenTitle.setText("Security");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_security, container, false);
        // Binding must happen right after inflation, because every field used below is filled in
        // by it.
        ButterKnife.bind(this, rootView);

        // The ad request comes from a builder with nothing configured on it here.
        ConfigHolder2.Builder builder = new ConfigHolder2.Builder();
        ConfigHolder2 request = new ConfigHolder2(builder);

        adView.a(request);

        // All five rows share the single onClick below, which tells them apart by view id.
        llPattern.setOnClickListener(this);
        llPinLock.setOnClickListener(this);
        llFingerPrintLock.setOnClickListener(this);
        llGestureLock.setOnClickListener(this);
        llFaceLock.setOnClickListener(this);
        return rootView;
    }

    /**
     * Reached through the binding class's listener on layoutCommingSoon, not through onClick.
     */
    @OnClick({R.id.layoutCommingSoon})
    public void layout() {
        Toast.makeText(getContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llPattern:
                Intent intent = new Intent(getActivity(), PatterLockScreenActivity.class);
                startActivity(intent);
                break;

            // Example: with pendingCount at 0 and an ad loaded, the ad is shown and the counter
            // becomes 1, so the next PIN tap opens the lock screen at once. If no ad is loaded,
            // the lock screen opens immediately and the counter still advances.
            case R.id.llPinLock:

                // On every other tap, show the ad first and open the lock screen once it closes
                if ((NavigationDrawerActivity.pendingCount % 2 == 0) && ViewModeHolder.adManager.isLoaded()) {
                    // The PIN screen opens only from the onClosed callback below, not straight
                    // after show().
                    ViewModeHolder.adManager.show();
                    ViewModeHolder.adManager.setCallback(new TaskCallback() {

                        @Override
                        public void onClosed() {
                            // The fragment may have been detached while the ad was on screen, and
                            // startActivity on a detached fragment throws, so the lock screen
                            // opens only while it is still added.
                            if (isAdded()) {
                                openLockAfterAd(SecurityFragment.this);
                            }
                        }
                    });
                } else {
                    openLockScreen();
                }

                // Incremented on both branches, so the ad cadence counts PIN taps, not ads shown.
                NavigationDrawerActivity.pendingCount++;

                break;

            case R.id.llGestureLock:

                startActivity(new Intent(getActivity(), GestureLockActivity.class));
                // Logged after starting the activity, as the PIN path logs inside openLockScreen.
                Logger4.logVisit(getActivity());

                break;
        }
    }

    /**
     * Chooses by stored secrets: a 4-character pin_password opens SetPinLockScreenActivity, else a
     * non-empty pattern_password opens SetPatterLockActivity, else PinLockScreenActivity, each
     * with change=false. Example: a 6-character pin_password with an empty pattern falls through
     * to PinLockScreenActivity.
     */
    public final void openLockScreen() {
        try {
            if (PreferenceHelper.getString(getActivity(), "pin_password").length() == 4) {
                Intent intent = new Intent(getActivity(), SetPinLockScreenActivity.class);
                intent.putExtra("change", false);
                startActivity(intent);
            } else {
                if (!PreferenceHelper.getString(getActivity(), "pattern_password").equals("")) {
                    Intent intent = new Intent(getActivity(), SetPatterLockActivity.class);
                    intent.putExtra("change", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PinLockScreenActivity.class);
                    intent.putExtra("change", false);
                    startActivity(intent);
                }
            }
            Logger4.logVisit(getActivity());
        } catch (Exception e) {
            Intent intent = new Intent(getActivity(), PinLockScreenActivity.class);
            intent.putExtra("change", false);
            startActivity(intent);
            Logger4.logVisit(getActivity());
        }
    }

    /**
     * Static helper the ad callback uses to call openLockScreen on the captured fragment instance.
     */
    public static void openLockAfterAd(SecurityFragment context) {
        context.openLockScreen();
    }
}
