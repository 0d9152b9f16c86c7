package com.ralmedex.converter.compress.dialog;

import android.content.DialogInterface;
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralmedex.converter.compress.R;
import com.pdfview.PDFView;

import java.io.File;

import unnamed.AdaptiveSelection;
import unnamed.BufferAllocator;
import unnamed.BufferLoadControl;
import unnamed.CloseClickListener;
import unnamed.ConnectionConfig;
import unnamed.Defaults2;
import unnamed.ErrorWrapperException;
import unnamed.EventSinks;
import unnamed.ExtractorFactory;
import unnamed.ExtractorSource;
import unnamed.FourCc;
import unnamed.Logger4;
import unnamed.MediaDataSourceFactory;
import unnamed.Player;
import unnamed.ScaleParameters;
import unnamed.ShareClickListener;
import unnamed.Timeline3;
import unnamed.TrackGroups;
import unnamed.TrackSelections;
import unnamed.UnsetIndex;
import unnamed.VideoPlayer;
import unnamed.VideoTrackSelector;

/**
 * Full-screen preview dialog that shows a file in exactly one of three views, chosen from type and
 * path. It also receives player events.
 */
public class PreviewDialog extends DialogFragment implements Player.Listener {

    @BindView(R.id.btnClose)
    public ImageView btnClose;
    @BindView(R.id.btnShare)
    public LinearLayout btnShare;
    public Uri uri;
    public VideoPlayer player;
    public String type;
    @BindView(R.id.videoView)
    public PlayerView videoView;
    public View rootView;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.pdfview)
    public PDFView pdfView;
    public String path;
    @BindView(R.id.txtStoarage)
    public TextView txtStoarage;

    /**
     * All three content views are hidden first, then at most one is shown. type must be non-null.
     * path must be non-null unless type is "image", "audio" or "video".
     */
    public final void setupContent() {
        btnClose.setOnClickListener(new CloseClickListener(this));
        this.btnShare.setOnClickListener(new ShareClickListener(this));
        this.webView.setVisibility(View.GONE);
        this.videoView.setVisibility(View.GONE);
        this.pdfView.setVisibility(View.GONE);
        this.txtStoarage.setText(path);
        if (this.type.equals("image") || this.type.equals("audio")) {
            this.webView.setVisibility(View.VISIBLE);
            this.webView.loadUrl(String.valueOf(this.uri));
        } else if (this.type.equals("video")) {
            // The player is built only once per dialog. Each later call prepares a new source on
            // the same player and adds this listener again.
            if (this.player == null) {
                this.player = Logger4.newPlayer(getActivity(), new ConnectionConfig(getActivity()), new VideoTrackSelector(new AdaptiveSelection.Factory(new Defaults2())), new BufferLoadControl(new BufferAllocator(true, 16), 25000, 30000, 10000, 10000, -1, true));
                this.videoView.setPlayer(this.player);
            }
            this.player.prepare(new ExtractorSource(this.uri, new MediaDataSourceFactory(getActivity(), FourCc.getUserAgent(getActivity(), getString(R.string.app_name)), new Defaults2()), new ExtractorFactory(), new UnsetIndex(), null, 1048576, null, null));
            this.player.setPlayWhenReady(true);
            this.player.checkThread();
            this.player.internalPlayer.listeners.add(this);
            this.videoView.setVisibility(View.VISIBLE);
        } else if (this.path.contains("pdf")) {
            this.pdfView.setVisibility(View.VISIBLE);
            this.pdfView.F0 = new File(this.path);
            this.pdfView.O();
        } else if (this.path.contains("doc")) {
            this.pdfView.setVisibility(View.VISIBLE);
            this.pdfView.F0 = new File(this.path);
            this.pdfView.O();
        } else {
            this.webView.loadUrl(String.valueOf(this.uri));
            this.webView.setVisibility(View.VISIBLE);
        }
        // These settings run for every content type, even when the web view stays hidden. File
        // URLs may load, but scripts in them cannot read other file or cross-origin URLs.
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(0);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setAllowFileAccess(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        this.webView.clearCache(true);
    }

    /**
     * Every Player.Listener callback forwards to EventSinks with this dialog as the first
     * argument.
     */
    @Override
    public void onLayoutChanged(TrackGroups group, TrackSelections selections) {
        EventSinks.onLayoutChanged(this, group, selections);
    }

    @Override
    public void onModelChanged(ScaleParameters parameters) {
        EventSinks.onModelChanged(this, parameters);
    }

    @Override
    public void onReset() {
        EventSinks.onReset(this);
    }

    @Override
    public void onFlagChanged(boolean playWhenReady) {
        EventSinks.onFlagChanged(this, playWhenReady);
    }

    @Override
    public void onIndexChanged(int playbackState) {
        EventSinks.onIndexChanged(this, playbackState);
    }

    @Override
    public void onZoneChanged(ErrorWrapperException error) {
        EventSinks.onZoneChanged(this, error);
    }

    @Override
    public void onVisibilityChanged(boolean isLoading) {
        EventSinks.onVisibilityChanged(this, isLoading);
    }

    /**
     * The arguments are only stored here; setupContent reads them once the views are bound.
     */
    public PreviewDialog(String path2, Uri uri2, String type2) {
        this.uri = uri2;
        this.type = type2;
        this.path = path2;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_preview, container, false);
        // Colour 0 is fully transparent, and -1 is MATCH_PARENT in both dimensions, so the dialog
        // fills the window with no frame background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(-1, -1);
        // Binding must come before setupContent, which dereferences every bound view.
        ButterKnife.bind(this, this.rootView);
        setupContent();
        return this.rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        EventSinks.onCountChanged(this, repeatMode);
    }

    @Override
    public void onModeChanged(boolean playWhenReady, int playbackState) {
        EventSinks.onModeChanged(this, playWhenReady, playbackState);
    }

    @Override
    public void onEventChanged(Timeline3 timeline, @Nullable Object manifest, int reason) {
        EventSinks.onEventChanged(this, timeline, manifest, reason);
    }
}
