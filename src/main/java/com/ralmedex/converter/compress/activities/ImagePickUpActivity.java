/*
 * Lets the user pick an image by folder. onCreate reads the intent extras, builds the allowed
 * extension list, restores the saved layout mode and asks MediaLoader.instance to load media with
 * a MediaCallback bound to this activity. folderImageWise turns a loaded TimedItemList into folder
 * entries. It groups item paths by parent folder, keeps only folders holding at least one allowed
 * image, and publishes them through the shared static folders list into a PhotoFolderAdapter. The
 * swipe-refresh spinner is switched on before the load and off at the end of folderImageWise, and
 * a pull to refresh goes to a RefreshListener for this activity.
 */
package com.ralmedex.converter.compress.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.FolderClickListener;
import unnamed.LayoutToggleListener;
import unnamed.Logger4;
import unnamed.MathStringHelpers;
import unnamed.MediaCallback;
import unnamed.MediaLoader;
import unnamed.TimedItemList;
import unnamed.PreferenceHelper;
import unnamed.RefreshListener;
import unnamed.SearchWatcher;
import unnamed.StringListParcelable;
import unnamed.ViewModeHolder;

public class ImagePickUpActivity extends BaseActivity {

    @BindView(R.id.imgFolderRecycler)
    public RecyclerView imgFolderRecycler;

    @BindView(R.id.imgGrid)
    public ImageView imgGrid;
    
    /**
     * Saved layout preference as read in onCreate, where it is compared against "" and "Grid".
     */
    public String layoutMode;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;

    @BindView(R.id.swipRefresh)
    public SwipeRefreshLayout swipRefresh;
    
    @BindView(R.id.txtNoItem)
    public TextView txtNoItem;
    
    /**
     * Static, so one list is shared by every instance and outlives the activity. folderImageWise
     * clears and refills it, so the reference handed to PhotoFolderAdapter stays the same list
     * object.
     */
    public static ArrayList<StringListParcelable> folders = new ArrayList<>();
    
    @BindView(R.id.edtSearch)
    public EditText edtSearch;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    
    public PhotoFolderAdapter folderAdapter;
    
    public String tag =ImagePickUpActivity.class.getSimpleName();

    public String target;
    /**
     * Each is -1 when the intent has no matching extra.
     */
    public int position, compressMode;
    public String imageType;
    /**
     * Entries must be lowercase to match, because extensionOf lowercases file extensions before
     * the lookup.
     */
    public ArrayList<String> allowedExtensions;

    /**
     * Starts the same media load that onCreate starts, with a callback bound to the given
     * activity.
     */
    public static void loadImages(ImagePickUpActivity activity) {
        MediaLoader.instance.load(activity, new MediaCallback(activity));
    }

    /**
     * Returns the text after the last dot of the file name, lowercased, or "" when there is no
     * dot. For example "IMG_01.JPG" gives "jpg" and "notes" gives "". Only the name is inspected,
     * so a dot in a folder name does not count.
     */
    private static String extensionOf(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Works in two passes: first it collects distinct parent paths, then it gathers the matching
     * image paths for each one. It sets views, so it must run on the UI thread.
     */
    public static void folderImageWise(ImagePickUpActivity activity, TimedItemList result) {
        MathStringHelpers.newBuilder("folderImageWise : ").append(result.time).toString();
        ArrayList<String> folderPaths = MathStringHelpers.newListWhileRefreshing(activity.swipRefresh, true);
        // Collect parent folders, skipping hidden and system media folders
        for (int i = 0; i < result.items.size(); i++) {
            String parent = new File(result.items.get(i).path).getParent();
            // A parent is dropped if its full path contains a dot anywhere, so
            // "/storage/0/.thumbs" and "/storage/0/my.pics" are both left out. The contains check
            // keeps each parent only once.
            if (!folderPaths.contains(parent) && !parent.contains(".") && !parent.contains("/system/media")) {
                folderPaths.add(parent);
            }
        }
        ArrayList<StringListParcelable> folderList = new ArrayList<>();
        for (int i = 0; i < folderPaths.size(); i++) {
            StringListParcelable folder = new StringListParcelable();
            folder.title = MathStringHelpers.substringAfterLast(folderPaths.get(i), "/", 1, folderPaths.get(i));
            // Keep only images of this folder with an allowed extension
            ArrayList<String> imagePaths = new ArrayList<>();
            for (int j = 0; j < result.items.size(); j++) {
                // Matching is by substring of the full path. With folders "/a/Pics" and
                // "/a/Pics/Old", the file "/a/Pics/Old/x.jpg" is listed under both.
                if (result.items.get(j).path.contains(folderPaths.get(i))
                        && activity.allowedExtensions.contains(extensionOf(result.items.get(j).path))) {
                    imagePaths.add(result.items.get(j).path);
                }
            }
            folder.tags = imagePaths;
            // A folder whose images are all filtered out by extension is dropped, so the adapter
            // gets no empty folders.
            if (imagePaths.size() != 0) {
                folderList.add(folder);
            }
        }
        folders.clear();
        folders.addAll(folderList);
        // A new adapter is built on each call. The layout toggle and the search watcher are
        // attached here, after a load, rather than in onCreate.
        activity.folderAdapter = new PhotoFolderAdapter(activity, folders, new FolderClickListener(activity), "image");
        activity.imgFolderRecycler.setAdapter(activity.folderAdapter);
        activity.imgGrid.setOnClickListener(new LayoutToggleListener(activity));
        activity.edtSearch.addTextChangedListener(new SearchWatcher(activity));
        if (folders.size() == 0) {
            activity.txtNoItem.setVisibility(View.VISIBLE);
        } else {
            activity.txtNoItem.setVisibility(View.GONE);
        }
        // Ends the spinner that onCreate started before the load.
        activity.swipRefresh.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pick_up);
        ButterKnife.bind(this);

        target = getIntent().getStringExtra("target");
        position = getIntent().getIntExtra("position", -1);
        imageType = getIntent().getStringExtra("type");
        compressMode = getIntent().getIntExtra("compress", -1);
        String[] extensions;
        // The "type" extra must be present. "gif" selects the gif extension array, and any other
        // value selects the general image array.
        if (imageType.equals("gif")) {
            extensions = getResources().getStringArray(R.array.gif);
        } else {
            extensions = getResources().getStringArray(R.array.imagetype);
        }
        allowedExtensions = new ArrayList<>();
        allowedExtensions.clear();
        // Drops the extension equal to the target format, so with target "png" the .png files are
        // not offered. The comparison is exact and case-sensitive.
        for (int i = 0; i < extensions.length; i++) {
            if (!extensions[i].equals(target)) {
                allowedExtensions.add(extensions[i]);
            }

        }
        txtScreenTitle.setText("Select Image");
        // Shown before loading begins; folderImageWise turns it off.
        swipRefresh.setRefreshing(true);
        layoutMode = PreferenceHelper.getLayoutMode(ImagePickUpActivity.this);
        MediaLoader.instance.load(ImagePickUpActivity.this, new MediaCallback(this));


        swipRefresh.setOnRefreshListener(new RefreshListener(this));


        // Two-column vertical grid.
        gridLayoutManager = new GridLayoutManager(ImagePickUpActivity.this, 2, RecyclerView.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(ImagePickUpActivity.this);
        // An empty saved mode shows the grid. A saved "Grid" shows the linear list with the
        // ic_grid icon. Any other value shows the grid with ic_liniar. ViewModeHolder.viewMode always
        // ends up naming the manager actually applied.
        if (layoutMode.equals("")) {

            imgFolderRecycler.setLayoutManager(gridLayoutManager);
            ViewModeHolder.viewMode = "Grid";

        } else {

            if (layoutMode.equals("Grid")) {

                ViewModeHolder.viewMode = "Linear";

                imgGrid.setImageResource(R.drawable.ic_grid);
                imgFolderRecycler.setLayoutManager(linearLayoutManager);

            } else {

                ViewModeHolder.viewMode = "Grid";

                imgGrid.setImageResource(R.drawable.ic_liniar);
                imgFolderRecycler.setLayoutManager(gridLayoutManager);


            }
        }
    }

    /**
     * No id is listed here; ImagePickUpActivity_ViewBinding attaches this method to the imgBack
     * view.
     */
    @OnClick
    public void back() {
        // Closes the screen and then calls Logger4.showAd. onBackPressed does the same after the
        // system back handling.
        finish();
        
        Logger4.showAd(ImagePickUpActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger4.showAd(ImagePickUpActivity.this);
    }

}
