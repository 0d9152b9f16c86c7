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

import unnamed.AudioFolderCallback;
import unnamed.MediaLoader;
import unnamed.PreferenceHelper;
import unnamed.StringListParcelable;
import unnamed.ViewModeHolder;

/**
 * Lists the folders holding audio files of the formats the converter reads (less the target
 * format), in a grid or list, with search and swipe refresh. A folder tap opens
 * MyChildPhotoActivity with type "audio".
 */
public class AudioPickUpActivity extends BaseActivity {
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
    public PhotoFolderAdapter folderAdapter;
    public String targetType;
    public int position;
    public ArrayList<String> audioFormats;

    public static ArrayList<StringListParcelable> folders = new ArrayList<>();

    public static void loadAudio(AudioPickUpActivity activity) {
        MediaLoader.instance.load(activity, new AudioFolderCallback(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pick_up);
        ButterKnife.bind(this);

        targetType = getIntent().getStringExtra("target");
        position = getIntent().getIntExtra("position", -1);

        audioFormats = new ArrayList<>();
        for (String format : new String[]{"MP3", "M4R", "OGG", "WAV", "WMA", "AAC", "AIFF", "FLAC", "M4A", "MMF"}) {
            if (!format.equals(targetType)) {
                audioFormats.add(format);
            }
        }

        txtScreenTitle.setText("Select Audio");
        swipRefresh.setRefreshing(true);

        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(this);
        // As in the other pickers: a stored "Grid" shows the list, anything else the grid.
        if (PreferenceHelper.getLayoutMode(this).equals("Grid")) {
            ViewModeHolder.mode = "Linear";
            imgGrid.setImageResource(R.drawable.ic_grid);
            imgFolderRecycler.setLayoutManager(linearLayoutManager);
        } else {
            ViewModeHolder.mode = "Grid";
            imgGrid.setImageResource(R.drawable.ic_liniar);
            imgFolderRecycler.setLayoutManager(gridLayoutManager);
        }

        loadAudio(this);
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAudio(AudioPickUpActivity.this);
            }
        });
    }

    @OnClick({R.id.imgBack})
    public void back() {
        finish();
    }
}
