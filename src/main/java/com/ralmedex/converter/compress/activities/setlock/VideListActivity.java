/*
 * Shows a two-column grid of video folders, reusing the image-list layout, with the title taken
 * from the "name" extra. Loading is handed to MediaLoader.instance together with a VideoItemHost
 * that wraps this activity. The load starts in onResume rather than onCreate.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.VideoListAdapter;

import java.util.ArrayList;

import unnamed.MediaLoader;
import unnamed.StringListParcelable;
import unnamed.VideoItemHost;

/**
 * The vault's video folders in a two-column grid (as ImageLIstActivity for images); a folder tap
 * opens VideoChildListActivity. The list is loaded again on every resume.
 */
public class VideListActivity extends BaseActivity {
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;
    @BindView(R.id.progressBar)
    public RelativeLayout progressBar;

    public ArrayList<StringListParcelable> folders = new ArrayList<>();
    public VideoListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image list's layout is reused, so its view ids must match the fields bound below.
        setContentView(R.layout.activity_image_list);
        ButterKnife.bind(this);
        // Shown from creation; this class never hides it, so hiding it depends on the load started
        // in onResume.
        progressBar.setVisibility(View.VISIBLE);
        txtScreenTitle.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh GridLayoutManager is set on each resume, before the load begins.
        imgFolderRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // MediaLoader works through a VideoItemHost that is given this activity.
        MediaLoader.instance.load(this, new VideoItemHost(this));
    }

    /**
     * Bound to R.id.imgBack by VideListActivity_ViewBinding, not by an id in this annotation.
     */
    @OnClick
    public void imgBack() {
        finish();
    }
}
