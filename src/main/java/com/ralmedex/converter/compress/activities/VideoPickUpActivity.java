package com.ralmedex.converter.compress.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

import java.util.ArrayList;

import unnamed.Logger4;
import unnamed.VideoPickUpCallback;
import unnamed.MediaLoader;
import unnamed.PreferenceHelper;
import unnamed.StringListParcelable;
import unnamed.VideoPickUpRefreshListener;
import unnamed.ViewModeHolder;

/**
 * The list view and the back button are bound through ButterKnife in onCreate. The layout mode
 * stored in preferences decides between the list and a two-column grid.
 */
public class VideoPickUpActivity extends BaseActivity {
    @BindView(R.id.imgGrid)
    public ImageView imgGrid;

    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;

    @BindView(R.id.swipRefresh)
    public SwipeRefreshLayout swipRefresh;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    @BindView(R.id.edtSearch)
    public EditText edtSearch;

    @BindView(R.id.txtNoItem)
    public TextView txtNoItem;

    public LinearLayoutManager linearLayoutManager;

    public GridLayoutManager gridLayoutManager;

    public String layoutMode;

    public int position;

    public int compressMode;

    public PhotoFolderAdapter folderAdapter;

    /**
     * Static, so the list is shared by every instance and survives the activity being recreated.
     */
    public static ArrayList<StringListParcelable> videoFolders = new ArrayList<>();
    public String targetType;
    public ArrayList<String> extensions;

    /**
     * Starts the same media load as onCreate, with a fresh callback for the given activity.
     */
    public static void loadVideos(VideoPickUpActivity activity) {
        MediaLoader.instance.load(activity, new VideoPickUpCallback(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pick_up);
        ButterKnife.bind(this);

        targetType = getIntent().getStringExtra("target");
        position = getIntent().getIntExtra("position", -1);
        compressMode = getIntent().getIntExtra("compress", -1);

        // The loop below runs to a literal 12, the length of this array, so adding or removing a
        // format means changing both.
        String[] exts = new String[]{"3GP", "3G2", "AVI", "FLV", "MKV", "MOV", "AIFF", "MP4", "MPG", "OGV", "WEBM", "WMV"};
        extensions = new ArrayList<>();
        extensions.clear();
        for (int i = 0; i < 12; i += 1) {
            // This is an exact, case-sensitive match, so only an upper-case target drops its own
            // format. A missing "target" extra keeps all twelve.
            if (!exts[i].equals(targetType)) {
                extensions.add(exts[i]);
            }
        }

        txtScreenTitle.setText("Select Video");

        // The spinner is shown before loading starts.
        swipRefresh.setRefreshing(true);

        layoutMode = PreferenceHelper.getLayoutMode(this);

        MediaLoader.instance.load(this, new VideoPickUpCallback(this));

        swipRefresh.setOnRefreshListener(new VideoPickUpRefreshListener(this));

        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        linearLayoutManager = new LinearLayoutManager(this);

        // A stored "Grid" shows the linear list. An empty value or any other value shows the grid.
        // ViewModeHolder.mode always names the layout manager that is set.
        if (layoutMode.equals("")) {
            imgFolderRecycler.setLayoutManager(gridLayoutManager);
            ViewModeHolder.mode = "Grid";

        } else if (layoutMode.equals("Grid")) {
            ViewModeHolder.mode = "Linear";
            imgGrid.setImageResource(R.drawable.ic_grid);
            imgFolderRecycler.setLayoutManager(linearLayoutManager);
        } else {
            ViewModeHolder.mode = "Grid";
            imgGrid.setImageResource(R.drawable.ic_liniar);
            imgFolderRecycler.setLayoutManager(gridLayoutManager);
        }
    }

    @OnClick({R.id.imgBack})
    public void back() {
        // finish() does not end this method, so the log call still runs.
        finish();
        Logger4.logScreen(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger4.logScreen(this);
    }

}
