/*
 * Shows the images of one folder in a two-column grid. onCreate binds the views with ButterKnife,
 * shows the progress overlay and titles the screen with the folder name passed in the "name"
 * extra. Each onResume installs a fresh grid layout manager and asks MediaLoader.instance to load
 * media through an ImageListCallback that holds this activity. The back image closes the screen
 * and reports the screen change to Logger4.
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
import com.ralmedex.converter.compress.activities.setlock.adapter.ImageListAdapter;

import java.util.ArrayList;

import unnamed.ImageListCallback;
import unnamed.Logger4;
import unnamed.MediaLoader;
import unnamed.StringListParcelable;

public class ImageLIstActivity extends BaseActivity {
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;
    @BindView(R.id.progressBar)
    public RelativeLayout progressBar;

    public String tag = ImageLIstActivity.class.getSimpleName();
    public String folderName;
    public ArrayList<StringListParcelable> images = new ArrayList<>();
    public ImageListAdapter adapter;
    public GridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        // Binding must come before any use of the annotated fields, because the next lines would
        // otherwise touch null views.
        ButterKnife.bind(this);
        progressBar.setVisibility(View.VISIBLE);
        folderName = getIntent().getStringExtra("name");
        txtScreenTitle.setText(folderName);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new manager is created on every resume, so returning to the screen replaces the
        // previous one. The grid has 2 columns, scrolls vertically and is not reversed.
        gridLayoutManager = new GridLayoutManager(ImageLIstActivity.this, 2, GridLayoutManager.VERTICAL, false);
        imgFolderRecycler.setLayoutManager(gridLayoutManager);

        MediaLoader.instance.load(ImageLIstActivity.this, new ImageListCallback(ImageLIstActivity.this));
    }

    @OnClick
    public void imgBack() {
        finish();
        Logger4.onScreenChanged(ImageLIstActivity.this);
    }
}
