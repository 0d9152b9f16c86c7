/*
 * Shows audio folders in a two-column grid, titled by the intent's "name" extra. onCreate binds
 * the views and shows progressBar. onResume sets a new grid layout manager and asks
 * MediaLoader.instance to load, passing a MediaLoadListener built from this activity.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.AudioListAdapter;

import java.util.ArrayList;

import unnamed.Logger4;
import unnamed.MediaLoadListener;
import unnamed.MediaLoader;
import unnamed.StringListParcelable;

public class AudioListActivity extends BaseActivity
{
    public String tag = AudioListActivity.class.getSimpleName();
    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;

    @BindView(R.id.progressBar)
    public RelativeLayout progressBar;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    public ArrayList<StringListParcelable> items = new ArrayList<>();

    public GridLayoutManager gridLayoutManager;
    public AudioListAdapter listAdapter;

    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        ButterKnife.bind(this);

        // The indicator is made visible before onResume starts the load.
        progressBar.setVisibility(View.VISIBLE);

        // A missing "name" extra gives null, which setText shows as empty text.
        title = getIntent().getStringExtra("name");
        txtScreenTitle.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen replaces the layout manager and starts
        // another load.
        gridLayoutManager = new GridLayoutManager(AudioListActivity.this, 2, OrientationHelper.VERTICAL, false);
        imgFolderRecycler.setLayoutManager(gridLayoutManager);

        MediaLoader.instance.load(this, new MediaLoadListener(this));
    }

    @OnClick(R.id.imgBack)
    public void imgBack()
    {
        // finish() only schedules the close, so the Logger4 call still runs.
        finish();
        Logger4.onScreenClosed(this);
    }
}
