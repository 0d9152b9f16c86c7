/*
 * Shows one chosen file full-screen. onCreateView inflates and binds the views, reads path, uri
 * and type back from the arguments if the fields are empty, and then calls setupContent.
 * setupContent hides the web, video and PDF views and shows at most one of them, choosing by type
 * first and then by the text of path. The player is state shared by setupContent, dismiss and
 * onDismiss: it is built on first use, and both exits release it and set it to null, so whichever
 * runs second finds nothing to free. The dialog also listens to its own player.
 */
package com.ralmedex.converter.compress.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.pdfview.PDFView;

import java.io.File;
import java.net.URLConnection;

import unnamed.CloseClickListener;
import unnamed.ShareClickListener;

/**
 * Full-screen preview dialog that shows a file in exactly one of three views, chosen from type and
 * path, or hands a Word file to a viewer app. It also receives player events.
 */
public class PreviewDialog extends DialogFragment implements Player.Listener {

    @BindView(R.id.btnClose)
    public ImageView btnClose;
    @BindView(R.id.btnShare)
    public LinearLayout btnShare;
    /**
     * The content to show: loaded into the web view or the player, or handed to the chooser.
     */
    public Uri uri;
    public ExoPlayer player;
    /**
     * setupContent calls equals on this, so it must be non-null by the time that method runs.
     */
    public String type;
    @BindView(R.id.videoView)
    public PlayerView videoView;
    public View rootView;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.pdfview)
    public PDFView pdfView;
    /**
     * Shown as the storage label, and searched for "pdf" or "doc" anywhere in its text, so a
     * folder name also counts: "/files/pdfs/notes.txt" goes to the PDF view.
     */
    public String path;
    @BindView(R.id.txtStoarage)
    public TextView txtStoarage;

    /**
     * Needs the views already bound, because it touches every bound field; onCreateView calls it
     * only after ButterKnife.bind. Type is tested before path, so a "video" whose path contains
     * "pdf" still plays in the player.
     */
    public final void setupContent() {
        btnClose.setOnClickListener(new CloseClickListener(this));
        this.btnShare.setOnClickListener(new ShareClickListener(this));
        // All three views start hidden, so only the branch that is taken makes one of them
        // visible; the doc branch leaves all three hidden.
        this.webView.setVisibility(View.GONE);
        this.videoView.setVisibility(View.GONE);
        this.pdfView.setVisibility(View.GONE);
        this.txtStoarage.setText(path);
        if (this.type.equals("image") || this.type.equals("audio")) {
            this.webView.setVisibility(View.VISIBLE);
            this.webView.loadUrl(String.valueOf(this.uri));
        } else if (this.type.equals("video")) {
            // Built once and reused while it is alive; it is set back to null only when it is
            // released.
            if (this.player == null) {
                this.player = new ExoPlayer.Builder(getActivity(), new DefaultRenderersFactory(getActivity()))
                        .setTrackSelector(new DefaultTrackSelector(getActivity(), new AdaptiveTrackSelection.Factory()))
                        .setLoadControl(new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 16))
                                .setBufferDurationsMs(25000, 30000, 10000, 10000).setTargetBufferBytes(-1)
                                .setPrioritizeTimeOverSizeThresholds(true).build())
                        .build();
                this.videoView.setPlayer(this.player);
            }
            // Reads the uri progressively with the default extractors.
            // setContinueLoadingCheckIntervalBytes(1048576) rechecks whether to keep loading after
            // every 1 MiB read.
            this.player.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), getString(R.string.app_name)), new DefaultBandwidthMeter.Builder(getActivity()).build()), new DefaultExtractorsFactory())
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                    .setContinueLoadingCheckIntervalBytes(1048576)
                    .createMediaSource(MediaItem.fromUri(this.uri)));
            // prepare starts loading, and setPlayWhenReady(true) begins playback as soon as enough
            // is buffered, with no user action.
            this.player.prepare();
            this.player.setPlayWhenReady(true);
            this.player.addListener(this);
            this.videoView.setVisibility(View.VISIBLE);
        } else if (this.path.contains("pdf")) {
            this.pdfView.setVisibility(View.VISIBLE);
            this.pdfView.F0 = new File(this.path);
            this.pdfView.O();
        } else if (this.path.contains("doc")) {
            // The PDF view cannot read a Word file, so it is handed to a viewer app, as the app
            // opens other converted files.
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(this.uri, URLConnection.guessContentTypeFromName(this.path));
            // FLAG_GRANT_READ_URI_PERMISSION lets the app the user picks read this uri.
            startActivity(Intent.createChooser(view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), getString(R.string.open_file)));
        } else {
            // Any other type whose path contains neither "pdf" nor "doc" falls back to the web
            // view.
            this.webView.loadUrl(String.valueOf(this.uri));
            this.webView.setVisibility(View.VISIBLE);
        }
        // These settings run on every branch, after any loadUrl above, even when the web view
        // stays hidden. File URLs may not reach other files or other origins, while plain file
        // access is turned on at the end.
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A wide viewport with overview mode fits the page to the screen width. Pinch zoom works,
        // but the on-screen zoom buttons are hidden.
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setAllowFileAccess(true);
    }

    @Override
    public void dismiss() {
        // The dialog is closed first. The player is then freed and the web view cache is emptied,
        // with true also removing cached files on disk.
        super.dismiss();
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        this.webView.clearCache(true);
    }

    /**
     * Every Player.Listener callback forwards to the interface's default.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.Listener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    /**
     * The arguments are stored here, and in the fragment's arguments for a dialog that is rebuilt
     * after a rotation or a restore; setupContent reads them once the views are bound.
     */
    public PreviewDialog(String path2, Uri uri2, String type2) {
        // Setting the fields here makes onCreateView skip the argument read on the first show.
        this.uri = uri2;
        this.type = type2;
        this.path = path2;
        Bundle arguments = new Bundle();
        // The keys path, uri and type must match the ones onCreateView reads back.
        arguments.putString("path", path2);
        arguments.putParcelable("uri", uri2);
        arguments.putString("type", type2);
        setArguments(arguments);
    }

    /** The fragment manager rebuilds the dialog with this; onCreateView reads the arguments back. */
    public PreviewDialog() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_preview, container, false);
        // The dialog fills the window with no frame background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must come before setupContent, which uses every bound view.
        ButterKnife.bind(this, this.rootView);
        // A null type means the no-argument constructor was used, so all three fields come from
        // the arguments. requireArguments throws if no arguments were set.
        if (this.type == null) {
            this.path = requireArguments().getString("path");
            this.uri = requireArguments().getParcelable("uri");
            this.type = requireArguments().getString("type");
        }
        setupContent();
        return this.rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Back, a touch outside and a rebuilt screen close the dialog without dismiss(), so the
        // player is released here too.
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }
}
