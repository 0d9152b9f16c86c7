package com.ralmedex.converter.compress.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralmedex.converter.compress.R;

import java.io.File;

import unnamed.BandwidthMeter;
import unnamed.BufferAllocator;
import unnamed.BufferSettings;
import unnamed.ConnectionConfig;
import unnamed.DataSourceFactory;
import unnamed.ExtractorsFactory;
import unnamed.ErrorWrapperException;
import unnamed.FourCc;
import unnamed.Logger4;
import unnamed.MediaSourceImpl;
import unnamed.Player;
import unnamed.PlayerInstance;
import unnamed.ScaleParameters;
import unnamed.Timeline3;
import unnamed.TrackGroupArray;
import unnamed.TrackSelectionArray;
import unnamed.TrackSelectionPolicy;
import unnamed.TrackSelectorImpl;
import unnamed.UnsetIndex;

public class VideoPreviewActivity extends BaseActivity implements Player.Listener {
    @BindView(R.id.videoView)
    public PlayerView videoView;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;


    public String videoPath;
    public PlayerInstance player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);
        videoPath = getIntent().getStringExtra("path");
        // The "path" extra is required. new File throws on null, so a missing extra fails here,
        // before the null check further down.
        File fi = new File(videoPath);

        txtScreenTitle.setText(fi.getName());

        // Always null on a fresh instance, so the player is built once per activity.
        if (player == null) {
            BufferSettings loadControl = new BufferSettings(new BufferAllocator(true, 16), 25000, 30000, 10000, 10000, -1, true);
            BandwidthMeter bandwidthMeter = new BandwidthMeter();
            TrackSelectionPolicy.Builder trackSelectionFactory = new TrackSelectionPolicy.Builder(bandwidthMeter);
            TrackSelectorImpl trackSelector = new TrackSelectorImpl(trackSelectionFactory);
            player = Logger4.createPlayer(this, new ConnectionConfig(this), trackSelector, loadControl);
            videoView.setPlayer(player);
        }

        if (videoPath != null) {
            Uri mp4VideoUri = Uri.parse(videoPath);

            BandwidthMeter sourceBandwidthMeter = new BandwidthMeter();
            // Each source gets its own bandwidth meter, separate from the one given to the track
            // selector.
            DataSourceFactory dataSourceFactory = new DataSourceFactory(this, FourCc.userAgent(this, getString(R.string.app_name)), sourceBandwidthMeter);
            UnsetIndex unsetIndex = new UnsetIndex();
            ExtractorsFactory extractorsFactory = new ExtractorsFactory();
            MediaSourceImpl mediaSource = new MediaSourceImpl(mp4VideoUri, dataSourceFactory, extractorsFactory, unsetIndex, null, 1048576, null, null);
            player.setMediaSource(mediaSource);
            player.setPlayWhenReady(true);
            // register this activity for player events
            player.checkThread();
            // The listener is added only when a path is present, and it goes straight into the
            // core list after the thread check.
            player.core.listeners.add(this);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();

        }
    }

    @Override
    public void onRestart() {
        // onRestart runs only after onStop. After a pause that does not reach onStop, playback
        // stays paused.
        super.onRestart();
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    /**
     * These callbacks only forward to the interface defaults. onModeChanged ignores every event.
     */
    @Override
    public void onEventChanged(Timeline3 timeline, @Nullable Object manifest, int reason) {
        Player.Listener.super.onEventChanged(timeline, manifest, reason);
    }

    @Override
    public void onLayoutChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.Listener.super.onLayoutChanged(trackGroups, trackSelections);
    }

    @Override
    public void onZoneChanged(ErrorWrapperException error) {
        Player.Listener.super.onZoneChanged(error);
    }

    @Override
    public void onIndexChanged(int playbackState) {
        Player.Listener.super.onIndexChanged(playbackState);
    }

    @Override
    public void onFlagChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onFlagChanged(shuffleModeEnabled);
    }

    @Override
    public void onModelChanged(ScaleParameters playbackParameters) {
        Player.Listener.super.onModelChanged(playbackParameters);
    }

    @Override
    public void onVisibilityChanged(boolean isLoading) {
        Player.Listener.super.onVisibilityChanged(isLoading);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onReset() {
        Player.Listener.super.onReset();
    }

    @Override
    public void onModeChanged(boolean playWhenReady, int playbackState) {

    }

    @OnClick({R.id.imgBack})
    public void back() {
        finish();
        Logger4.logScreen(this);
    }


}
