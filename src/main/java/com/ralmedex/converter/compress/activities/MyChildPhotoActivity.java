/*
 * Shows one folder's files in a RecyclerView with search and a grid/list toggle, and forwards
 * cropped images to OcrDetectActivity. onCreate reads the title, type, flags and, in mode 1,
 * position and format from the launch intent. It fills the static fileList from either the shared
 * audio list or a list serialized in the intent, then picks a layout manager from the saved
 * preference. The adapter's click handler, the search watcher and the toggle listener are each
 * built on this activity.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.FolderChildePhotoListAdapter;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

import unnamed.CropActivityResult;
import unnamed.GridToggleClickListener;
import unnamed.PhotoItemClickHandler;
import unnamed.PreferenceHelper;
import unnamed.Logger4;
import unnamed.SearchTextWatcher;
import unnamed.ViewModeHolder;

public class MyChildPhotoActivity extends BaseActivity {
    public String className = MyChildPhotoActivity.class.getSimpleName();
    /**
     * Static, so it outlives this activity and is reassigned on every onCreate. For audio it
     * refers to the list held in ViewModeHolder.audioFiles rather than a list of its own.
     */
    public static ArrayList<String> fileList;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.edtSearch)
    public EditText edtSearch;
    @BindView(R.id.imgGrid)
    public ImageView imgGrid;
    public String fileType = "";
    public FolderChildePhotoListAdapter adapter;
    public int compressFlag, ocrFlag;
    public String layoutMode;
    /**
     * Stays -1, and format stays null, unless the intent's arg extra is 1.
     */
    public int position = -1;
    public int mode;
    public String format;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 203 is handled. The result is read from the CROP_IMAGE_EXTRA_RESULT
        // extra, or is null when no intent came back.
        if (requestCode == 203) {
            CropImageView.CropResult result = intent != null ? (CropActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            // The cropped Uri reaches OcrDetectActivity through the static ViewModeHolder.uri, not
            // an intent extra, so it must be set before startActivity.
            if (resultCode == RESULT_OK) {
                Uri uri = result.e;
                Intent intent2 = new Intent(this, OcrDetectActivity.class);
                ViewModeHolder.uri = uri;
                startActivity(intent2);
                Logger4.onScreenChange(MyChildPhotoActivity.this);
            } else if (resultCode == 204) {
                Toast.makeText(this, "" + result.f, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_photo_child);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundleExtra = intent.getBundleExtra("BUNDLE");
       this.mode = intent.getIntExtra("arg", 0);
        if (this.mode == 1){
            this.position = intent.getIntExtra("position", -1);
            this.format = intent.getStringExtra("formate");
        }
        this.ocrFlag = getIntent().getIntExtra("ocr", 0);
        this.compressFlag = getIntent().getIntExtra("compress", 0);
        this.txtScreenTitle.setText(getIntent().getStringExtra("folderName"));
        this.fileType = getIntent().getStringExtra("type");
        // The type extra must be present. "audio" takes its list from ViewModeHolder.audioFiles,
        // and every other type reads the ARRAYLIST entry of the BUNDLE extra, so those callers
        // must supply that bundle.
        if (this.fileType.equals("audio")) {
            fileList = ViewModeHolder.audioFiles;

        }else {
            fileList = (ArrayList) bundleExtra.getSerializable("ARRAYLIST");
        }
        fileList.size();
        this.layoutMode = PreferenceHelper.getLayoutMode(this);
        // Two columns, orientation 1 (vertical in RecyclerView), not reversed. Both managers are
        // built up front so the toggle listener can swap between them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, 1, false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The saved mode sets the starting layout and ViewModeHolder.viewMode. Empty gives the
        // grid and leaves the icon as laid out. "Grid" gives the linear list, viewMode "Linear"
        // and ic_grid. Any other value gives the grid, viewMode "Grid" and ic_liniar.
        if (this.layoutMode.equals("")) {
            this.recyclerView.setLayoutManager(gridLayoutManager);
            ViewModeHolder.viewMode = "Grid";
        } else if (this.layoutMode.equals("Grid")) {
            ViewModeHolder.viewMode = "Linear";
            this.imgGrid.setImageResource(R.drawable.ic_grid);
            this.recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            ViewModeHolder.viewMode = "Grid";
            this.imgGrid.setImageResource(R.drawable.ic_liniar);
            this.recyclerView.setLayoutManager(gridLayoutManager);
        }
        FolderChildePhotoListAdapter folderChildePhotoListAdapter = new FolderChildePhotoListAdapter(this, fileList, new PhotoItemClickHandler(this),this.fileType);
        adapter = folderChildePhotoListAdapter;
        this.recyclerView.setAdapter(folderChildePhotoListAdapter);

        edtSearch.addTextChangedListener(new SearchTextWatcher(this));
        imgGrid.setOnClickListener(new GridToggleClickListener(this, gridLayoutManager, linearLayoutManager));
    }
    @OnClick
    public void back() {
        // Mode 1 logs a screen exit and any other mode logs a screen change before finishing.
        // onBackPressed repeats this instead of calling super.
        if (this.mode == 1){
            Logger4.onScreenExit(MyChildPhotoActivity.this);
        }else {
            Logger4.onScreenChange(MyChildPhotoActivity.this);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (this.mode == 1){
            Logger4.onScreenExit(MyChildPhotoActivity.this);
        }else {
            Logger4.onScreenChange(MyChildPhotoActivity.this);
        }
        finish();
    }
}
