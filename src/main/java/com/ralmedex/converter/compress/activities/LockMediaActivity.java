/*
 * Shows the files kept in one hidden per-type folder under the app's external data directory, and
 * lets the user preview, select, delete or move them out. onCreate reads the "name" extra into
 * mediaType, and onResume calls loadMediaList. loadMediaList maps mediaType to a folder, lists
 * that folder's entries into filePaths, builds a LockMediaAdapter and picks a one- or three-column
 * grid. A tap opens a PreviewDialog, or, while the static ViewModeHolder.selectionMode is on,
 * replaces selectedPositions with the adapter's list. imgEdit toggles that mode, and the delete
 * and move-out dialogs open only while selectedPositions is non-empty.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.AudioListActivity;
import com.ralmedex.converter.compress.activities.setlock.FileChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.ImageLIstActivity;
import com.ralmedex.converter.compress.activities.setlock.VideListActivity;
import com.ralmedex.converter.compress.adapter.LockMediaAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.DeleteConfirmListener;
import unnamed.DismissListener;
import unnamed.MoveOutConfirmListener;
import unnamed.Logger4;
import unnamed.ViewModeHolder;

public class LockMediaActivity extends BaseActivity
{

    public String tag = LockMediaActivity.class.getSimpleName();

    /**
     * Expected to be "Photo", "Video", "Audio" or "File", from the "name" extra; loadMediaList,
     * imgAdd and the preview type all compare against these exact strings.
     */
    public String mediaType;
    /**
     * Set by loadMediaList from mediaType, e.g. "Video" gives the external storage root +
     * "/Android/data/" + package name + "/.Video".
     */
    public String folderPath;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    @BindView(R.id.recyclerLockList)
    public RecyclerView recyclerLockList;

    @BindView(R.id.txtNoItem)
    public TextView txtNoItem;

    @BindView(R.id.imgEdit)
    public ImageView imgEdit;

    @BindView(R.id.llBottom)
    public LinearLayout llBottom;

    /**
     * Absolute paths in listFiles order; the adapter gets this same list, and onItemClick indexes
     * it by the adapter position.
     */
    public ArrayList<String> filePaths;
    /**
     * Positions the adapter reports as selected; only its size is checked here, to decide whether
     * the delete or move-out dialog may open.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    public LockMediaAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock_media);

        ButterKnife.bind(this);
        // onResume always follows onCreate, so mediaType is set before loadMediaList reads it.
        mediaType = getIntent().getStringExtra("name");
        txtScreenTitle.setText(mediaType);

    }

    public final void loadMediaList()
    {
        // The four branches differ only in the final folder name, so adding a type means adding a
        // branch here, in imgAdd and in the preview type chain.
        if (mediaType.equals("Photo")) {
            folderPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getApplicationContext().getPackageName() + "/.Photo";
        }
        else if (mediaType.equals("Video")) {
            folderPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getApplicationContext().getPackageName() + "/.Video";
        }
        else if (mediaType.equals("Audio")) {
            folderPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getApplicationContext().getPackageName() + "/.Audio";
        }
        else if (mediaType.equals("File")) {
            folderPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getApplicationContext().getPackageName() + "/.File";
        }

        // When the folder is missing, only the empty message is set and no adapter is attached, so
        // the recycler keeps whatever adapter it already had.
        File lockDirectory = new File(folderPath);
        if (lockDirectory.exists())
        {
            File[] files = lockDirectory.listFiles();

            filePaths = new ArrayList<>();

            filePaths.clear();

            for (File file : files)
            {
                filePaths.add(file.getAbsolutePath());
            }

            // An empty folder hides the edit button, so selection mode can't be entered from an
            // empty list.
            if (filePaths.size() == 0)
            {
                txtNoItem.setVisibility(View.VISIBLE);
                txtNoItem.setText("No Private " + mediaType + "!!\nClick + to add some into vault!");
                imgEdit.setVisibility(View.GONE);
            }
            else {
                txtNoItem.setVisibility(View.GONE);
                imgEdit.setVisibility(View.VISIBLE);
            }

            // A new adapter is built on every resume, so the old adapter's selection is dropped;
            // selectedPositions is reset here to match.
            selectedPositions = new ArrayList<>();
            adapter  = new LockMediaAdapter(this, filePaths, new LockMediaAdapter.SelectionListener() {
                @Override
                public void onItemClick(int position, ArrayList<Integer> list) {

                    // ViewModeHolder.selectionMode is static, so the mode is shared across screens
                    // and instances rather than held by this activity.
                    if (ViewModeHolder.selectionMode)
                    {
                        // In selection mode a tap only records the adapter's current selection
                        // list; no preview opens.
                        selectedPositions = list;
                    }
                    else {
                        String path = filePaths.get(position);

                        File f = new File(path);

                        Intent intent=new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        // The authority must match a FileProvider the app declares; getUriForFile
                        // throws IllegalArgumentException for a file outside that provider's
                        // configured paths.
                        Uri uri = FileProvider.getUriForFile(LockMediaActivity.this, "com.ralmedex.converter.provider",f);

                        // Photo, Video and Audio map directly; for "File", the whole absolute path
                        // is searched, e.g. ".../.File/report.pdf" gives "pdf",
                        // ".../.File/notes.docx" gives "doc", and anything else gives "txt".
                        String type = mediaType.equals("Video") ? "video" : mediaType.equals("Photo") ? "image" : mediaType.equals("Audio") ? "audio" : f.getAbsolutePath().contains("pdf") ? "pdf" : f.getAbsolutePath().contains("doc") ? "doc" : "txt";

                        PreviewDialog dialogFragment = new PreviewDialog(f.getAbsolutePath(), uri, type);
                        dialogFragment.setCancelable(false);

                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // Removing any fragment tagged "dialog" in the same transaction keeps at
                        // most one preview on screen.
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }

                        // show commits the transaction, which throws IllegalStateException once
                        // the activity's state is saved; the throw is swallowed, so the tap then
                        // does nothing.
                        try {
                            dialogFragment.show(ft, "dialog");
                        }
                        catch(IllegalStateException ignored) {
                        }
                    }
                }
            }, mediaType);

            GridLayoutManager gridLayoutManager;

            // Audio and File rows get a single-column list; Photo and Video get a three-column
            // grid of thumbnails.
            if (mediaType.equals("Audio") || mediaType.equals("File"))
            {
                gridLayoutManager = new GridLayoutManager(LockMediaActivity.this, 1, LinearLayoutManager.VERTICAL, false);
            }
            else {
                gridLayoutManager = new GridLayoutManager(LockMediaActivity.this, 3, LinearLayoutManager.VERTICAL, false);
            }

            recyclerLockList.setLayoutManager(gridLayoutManager);

            recyclerLockList.setAdapter(adapter);
        }
        else {

            txtNoItem.setText("No Private " + mediaType + "!!\nClick + to add some into vault!");
            imgEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing with no selection; the deletion itself runs in DeleteConfirmListener, which
     * receives this activity.
     */
    @OnClick(R.id.imgDelete)
    public void imgDelete()
    {
        if (selectedPositions.size() != 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The media will be completely deleted from storage and can not be recovered.")
                    .setTitle("Delete")
                    .setCancelable(true)
                    .setPositiveButton("OK", new DeleteConfirmListener(this))
                    .setNegativeButton("CANCEL",new DismissListener(this));

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Copies src to dest, deletes src, and, if that delete succeeds, removes the src row from the
     * MediaStore; it then asks the media scanner to index dest. Any exception comes back out
     * unchecked through rethrow.
     */
    public void copyFile(File src, File dest) {

        try {
            String inputPath = src.getAbsolutePath();
            String outputPath = dest.getAbsolutePath();

            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dest);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream; e.g. a 2500-byte file is read as 1024,
            // 1024 and 452 bytes, then the loop stops.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            if (src.delete()) {
                removeFromMediaStore(LockMediaActivity.this, src);
            }

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(dest);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

            in.close();
            out.close();
        } catch (Exception fnfe1) {
            throw rethrow(fnfe1);
        }
    }

    /**
     * Deletes rows in the external video table whose DATA column equals the file's absolute path,
     * matched through the "=?" selection argument.
     */
    public static void removeFromMediaStore(Context context, File file) {
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[] {file.getAbsolutePath()});
    }

    /**
     * Like imgDelete, opens only when something is selected; moving files out is handled by
     * MoveOutConfirmListener.
     */
    @OnClick(R.id.imgUnHide)
    public void imgUnHide()
    {
        if (selectedPositions.size() != 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to Move out?")
                    .setTitle("Move Out")
                    .setCancelable(true)
                    .setPositiveButton("OK", new MoveOutConfirmListener(this))
                    .setNegativeButton("CANCEL",new DismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Flips the shared selection mode, swapping the edit icon and the bottom action bar, then
     * redraws every row so the adapter shows the new mode.
     */
    @OnClick(R.id.imgEdit)
    public void imgEdit() {

        if (ViewModeHolder.selectionMode) {
            ViewModeHolder.selectionMode = false;
            imgEdit.setImageResource(R.drawable.ic_edit);
            llBottom.setVisibility(View.GONE);
        } else {
            ViewModeHolder.selectionMode = true;
            imgEdit.setImageResource(R.drawable.ic_unselected_);
            llBottom.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads on every return to this screen, e.g. after the add screen closes, so newly hidden
     * files show up.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadMediaList();
    }

    @OnClick(R.id.imgBack)
    public void imgBack() {
        finish();
        Logger4.applyTransition(this);
    }

    /**
     * Opens the add screen for the current type and passes the same name on; an unknown mediaType
     * returns before any intent is built.
     */
    @OnClick(R.id.imgAdd)
    public void imgAdd()
    {
        Intent intent = null;
        String screenName = "";

        if (mediaType.equals("Photo")) {
            intent = new Intent(this, ImageLIstActivity.class);
            screenName = "Photo";
        }
        else if (mediaType.equals("Video")) {
            intent = new Intent(this, VideListActivity.class);
            screenName = "Video";
        }
        else if (mediaType.equals("Audio")) {
            intent = new Intent(this, AudioListActivity.class);
            screenName = "Audio";
        }
        else if (mediaType.equals("File"))
        {
            intent = new Intent(this, FileChildListActivity.class);
            screenName = "File";
        }
        else {
            return;
        }

        intent.putExtra("name", screenName);
        startActivity(intent);
        Logger4.applyTransition(this);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
