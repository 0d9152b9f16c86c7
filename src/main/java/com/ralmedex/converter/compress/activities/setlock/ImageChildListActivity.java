/*
 * Shows one folder's images in a four-column grid and moves the chosen ones into a hidden .Photo
 * folder under the app's external data directory. onCreate takes the path list from the intent's
 * "BUNDLE" extra under the key "ARRAYLIST" and stores it in the static imagePaths.
 * moveSelectedToVault later indexes that list with this instance's selectedPositions. The lock
 * button opens a confirm dialog whose OK listener is built from this activity. Each selected file
 * then goes through moveFile, which copies it with file channels and deletes the source after a
 * complete copy, and the screen closes.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.ImageChildListListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import unnamed.CancelClickListener;
import unnamed.ImageChildClickListener;
import unnamed.ImageChildRowListener;
import unnamed.Logger4;

public class ImageChildListActivity extends BaseActivity
{
    public String tag = ImageChildListActivity.class.getSimpleName();

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.imgLock)
    public ImageView imgLock;

    public ImageChildListListAdapter listAdapter;
    /**
     * Static, so it is shared by every instance and outlives them; each onCreate overwrites it,
     * and moveSelectedToVault reads whatever list is there at call time.
     */
    public static ArrayList<String> imagePaths;

    public String folderPath;

    /**
     * Positions in imagePaths; the move order follows this list.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_child_list);

        ButterKnife.bind(this);

        // Only the path string is built here; moveSelectedToVault creates the directory before the
        // first move.
        folderPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getApplicationContext().getPackageName() + "/.Photo";

        // The intent must carry "BUNDLE": without it getBundleExtra returns null, and the
        // getSerializable call below then throws NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        String folderName = getIntent().getStringExtra("folderName");
        txtScreenTitle.setText(folderName);
        // The unchecked cast expects the serialized value to be a list of path strings.
        imagePaths = (ArrayList<String>) bundle.getSerializable("ARRAYLIST");

        // Four columns, unlike the single-column audio and file lists.
        GridLayoutManager imgchildListManager = new GridLayoutManager(ImageChildListActivity.this, 4, OrientationHelper.VERTICAL, false);
        listAdapter = new ImageChildListListAdapter(ImageChildListActivity.this, imagePaths, new ImageChildRowListener(this));
        recyclerView.setLayoutManager(imgchildListManager);
        recyclerView.setAdapter(listAdapter);
    }

    @OnClick(R.id.imgLock)
    public void imgLock()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to move it into vault?").setTitle("Move in").setCancelable(true)
                .setPositiveButton("OK", new ImageChildClickListener(this))
                .setNegativeButton("CANCEL", new CancelClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick(R.id.imgBack)
    public void back()
    {
        finish();
        Logger4.onScreenClosed(this);

    }

    /**
     * Selected positions index into the static imagePaths. An empty selection returns
     * before anything moves.
     */
    public static void moveSelectedToVault(ImageChildListActivity imageChildListActivity) {
        List<String> fileNames = new ArrayList<>();
        for (int i = 0; i < imageChildListActivity.selectedPositions.size(); i++) {
            // For example, selectedPositions [3, 1] over imagePaths [p0, p1, p2, p3] gives [p3,
            // p1].
            fileNames.add(imagePaths.get(imageChildListActivity.selectedPositions.get(i)));
        }

        if (fileNames.isEmpty()) {
            return;
        }

        // mkdir makes only the last level; the mkdirs call below on the same path also makes
        // missing parents.
        if (!new File(imageChildListActivity.folderPath).exists()) {
            new File(imageChildListActivity.folderPath).mkdir();
        }

        String relativePath = fileNames.get(0).replace(Environment.getExternalStorageDirectory().toString(), "");
        File file = new File(relativePath);
        relativePath = relativePath.replace(file.getName(), "");
        String moveTo = imageChildListActivity.folderPath;

        File file1 = new File(moveTo);
        if (!file1.exists()) {
            file1.mkdirs();
        }

        // An IOException from one file is printed and the loop moves on; that file's source stays
        // in place, since moveFile deletes only after a full copy.
        for (int i = 0; i < fileNames.size(); i++) {
            try {
                imageChildListActivity.moveFile(new File(fileNames.get(i)), file1);
            } catch (IOException e) {
                e.printStackTrace();
                e.getMessage();
            }
        }
        // Runs after every file has been tried, whether or not each move worked.
        imageChildListActivity.finish();

    }

    // Copies the file into dir as a hidden dot-file, then deletes the original.
    public final void moveFile(File imageFile, File dir) throws IOException {
        // For example, "IMG_1.jpg" becomes ".IMG_1.jpg" inside dir. A file already there with that
        // name is kept: the new one gets a number in front, e.g. ".1_IMG_1.jpg".
        String path = "." + imageFile.getName();
        File newFile = new File(dir, path);
        // With .IMG_1.jpg and .1_IMG_1.jpg both present, the loop settles on .2_IMG_1.jpg.
        for (int n = 1; newFile.exists(); n++) {
            newFile = new File(dir, "." + n + "_" + imageFile.getName());
        }
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        try {
            outputChannel = new FileOutputStream(newFile).getChannel();
            inputChannel = new FileInputStream(imageFile).getChannel();
            long size = inputChannel.size();
            long position = 0;
            // transferTo may copy fewer bytes than asked, so the loop repeats until position
            // reaches size; an empty source skips the loop and is still deleted.
            while (position < size) {
                long count = inputChannel.transferTo(position, size - position, outputChannel);
                // Throwing on no progress ends the loop and skips the delete, so the source is
                // kept.
                if (count <= 0) {
                    throw new IOException("Incomplete copy: " + imageFile.getName());
                }
                position += count;
            }
            // The source is closed before delete; the close in finally then returns at once.
            inputChannel.close();
            imageFile.delete();
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }
    }
}
