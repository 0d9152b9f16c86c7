/*
 * Plays one video, whose path arrives as the "path" intent extra, in an ExoPlayer shown by a
 * PlayerView, with the file name as the screen title. onCreate builds the player with custom
 * buffering and adaptive track selection, then loads the path as a progressive media source and
 * starts playback as soon as it is ready. onPause pauses, onRestart resumes and onDestroy releases
 * the player; these three share the player field, which is null once released. The Player.Listener
 * overrides leave event handling to the interface defaults.
 */
package com.ralmedex.converter.compress.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.ralmedex.converter.compress.R;

import java.io.File;

import unnamed.Logger4;

public class VideoPreviewActivity extends BaseActivity implements Player.Listener {
    @BindView(R.id.videoView)
    public PlayerView videoView;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;


    public String videoPath;
    public ExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);
        // The extra is required: new File below throws NullPointerException when it is absent.
        videoPath = getIntent().getStringExtra("path");
        File fi = new File(videoPath);

        // getName keeps only the last path segment, so "/sdcard/Movies/clip.mp4" gives "clip.mp4".
        txtScreenTitle.setText(fi.getName());

        if (player == null) {
            // Buffers at least 25 s and at most 30 s of media, and needs 10 s both before starting
            // and before resuming after a rebuffer. With time prioritized, loading continues up to
            // the 25 s minimum even past the byte target. The allocator trims its memory on reset
            // and hands out 16-byte segments.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, 16))
                    .setBufferDurationsMs(25000, 30000, 10000, 10000)
                    .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
            // Adaptive selection picks among the tracks of a group using the bandwidth measured by
            // the meter set below.
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
            player = new ExoPlayer.Builder(this, new DefaultRenderersFactory(this))
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .setBandwidthMeter(new DefaultBandwidthMeter.Builder(this).build())
                    .build();
            // Without this the view has no player to render video from.
            videoView.setPlayer(player);
        }

        if (videoPath != null) {
            // A plain path such as "/sdcard/a.mp4" parses to a URI with no scheme, which the
            // default data source reads as a local file.
            Uri mp4VideoUri = Uri.parse(videoPath);

            DefaultBandwidthMeter sourceBandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            // Requests carry a user agent built from the app name.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), sourceBandwidthMeter);
            // A progressive source reads one container file directly, with the extractor chosen by
            // DefaultExtractorsFactory from the file's content.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                    .createMediaSource(MediaItem.fromUri(mp4VideoUri));
            // Source, then prepare, then playWhenReady: prepare starts loading, and playback
            // begins once enough media is buffered.
            player.setMediaSource(mediaSource);
            player.prepare();
            player.setPlayWhenReady(true);
            // register this activity for player events; only when a path is present
            player.addListener(this);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release frees the player's codecs and threads; setting the field to null keeps the pause
        // and restart callbacks from touching a released player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing, so the buffered position is kept for onRestart.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();

        }
    }

    @Override
    public void onRestart() {
        // Runs only when the activity returns from the stopped state, so a pause that is not
        // followed by a stop leaves playback paused.
        super.onRestart();
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    /**
     * These callbacks only forward to the interface defaults. onPlayerStateChanged ignores every event.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @OnClick({R.id.imgBack})
    public void back() {
        // Closes the screen; onDestroy then releases the player.
        finish();
        Logger4.logScreen(this);
    }


}
