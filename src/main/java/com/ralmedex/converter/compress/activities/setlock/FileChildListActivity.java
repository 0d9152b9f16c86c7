/*
 * Lists document files found by MediaLoader and moves the chosen ones into a hidden .File folder
 * under the app's external data directory. onCreate shows progressBar and starts
 * MediaLoader.instance.load with a FileItemListener for FileType.DOC. loadFiles receives the
 * loaded list, keeps the paths whose parent directory passes a name filter, fills paths and only
 * then attaches the adapter, so the list stays empty until it runs. The lock button opens a
 * confirm dialog whose OK listener is built from this activity. moveSelectedToVault maps
 * selectedPositions onto paths, moves each file with moveFile and closes the screen.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ralmedex.converter.compress.activities.setlock.adapter.FileChildListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import unnamed.CancelClickListener;
import unnamed.FileChildItemListener;
import unnamed.FileItemListener;
import unnamed.FileLockClickListener;
import unnamed.FileType;
import unnamed.Logger4;
import unnamed.MediaLoader;
import unnamed.TimedItemList;

public class FileChildListActivity extends BaseActivity
{
    public String tag = FileChildListActivity.class.getSimpleName();

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    public RelativeLayout progressBar;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.imgLock)
    public ImageView imgLock;

    public FileChildListAdapter listAdapter;

    public String folderPath;

    /**
     * Positions in paths as last filled by loadFiles; the move order follows this list.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Reused list: loadFiles clears and refills it in place, and the adapter is given this same
     * object.
     */
    public ArrayList<String> paths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_child_list);

        ButterKnife.bind(this);

        progressBar.setVisibility(View.VISIBLE);
        // Only the path string is built here; moveSelectedToVault creates the directory before the
        // first move.
        folderPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getApplicationContext().getPackageName() + "/.File";

        String folderName = getIntent().getStringExtra("name");
        txtScreenTitle.setText(folderName);

        MediaLoader.instance.load(this, new FileItemListener(this, FileType.DOC));
    }

    public static void loadFiles(FileChildListActivity fileChildListActivity, TimedItemList cr) {
        ArrayList<String> all = new ArrayList<>();
        try {
            for (int i = 0; i < cr.items.size(); i++) {
                File file = new File(cr.items.get(i).path);
                String parent = file.getParent();
                // Keeps a file only if its parent path has no dot and contains neither "logs" nor
                // "system" as plain substrings. For example, /storage/emulated/0/Download/a.pdf is
                // kept. Anything under this app's .File vault is dropped for the dot.
                // /storage/emulated/0/Catalogs/b.pdf is dropped because "Catalogs" contains
                // "logs". A path with no parent is dropped.
                if (parent != null && !parent.contains(".") && !parent.contains("logs") && !parent.contains("system")) {
                    all.add(file.getAbsolutePath());
                    file.getAbsolutePath();
                }
            }
            // Replacing the contents in place keeps paths the same object that moveSelectedToVault
            // reads.
            fileChildListActivity.paths.clear();
            fileChildListActivity.paths.addAll(all);
            fileChildListActivity.paths.size();
            // Each call builds a fresh layout manager and adapter over paths.
            GridLayoutManager imgchildListManager = new GridLayoutManager(fileChildListActivity, 1, OrientationHelper.VERTICAL, false);
            fileChildListActivity.listAdapter = new FileChildListAdapter(fileChildListActivity, fileChildListActivity.paths, new FileChildItemListener(fileChildListActivity));
            // The indicator is hidden only on this path; if a NullPointerException comes first, it
            // stays visible.
            fileChildListActivity.progressBar.setVisibility(View.GONE);
            fileChildListActivity.recyclerView.setLayoutManager(imgchildListManager);
            fileChildListActivity.recyclerView.setAdapter(fileChildListActivity.listAdapter);
        } catch (NullPointerException e2) {
            e2.getLocalizedMessage();
            e2.printStackTrace();
        }
    }

    @OnClick(R.id.imgLock)
    public void imgLock()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to move it into vault?").setTitle("Move in").setCancelable(true)
                .setPositiveButton("OK", new FileLockClickListener(this))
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
     * Collects the selected paths in selection order. With an empty selection, nothing is moved
     * and the activity stays open.
     */
    public static void moveSelectedToVault(FileChildListActivity fileChildListActivity) {
        List<String> fileNames = new ArrayList<>();
        // For example, selectedPositions [1, 0] over paths [x, y] gives [y, x].
        for (int i = 0; i < fileChildListActivity.selectedPositions.size(); i++) {
            fileNames.add(fileChildListActivity.paths.get(fileChildListActivity.selectedPositions.get(i)));
        }
        if (fileNames.isEmpty()) {
            return;
        }

        // mkdir makes only the last level; the mkdirs call below on the same path also makes
        // missing parents.
        if (!new File(fileChildListActivity.folderPath).exists()) {
            new File(fileChildListActivity.folderPath).mkdir();
        }

        String relativePath = fileNames.get(0).replace(Environment.getExternalStorageDirectory().toString(), "");
        File file = new File(relativePath);
        relativePath = relativePath.replace(file.getName(), "");
        String moveTo = fileChildListActivity.folderPath;

        File file1 = new File(moveTo);
        if (!file1.exists()) {
            file1.mkdirs();
        }

        // An IOException from one file is printed and the loop moves on; that file's source stays,
        // since moveFile deletes only after a full copy.
        for (int i = 0; i < fileNames.size(); i++) {
            try {
                fileChildListActivity.moveFile(new File(fileNames.get(i)), file1);
            } catch (IOException e) {
                e.printStackTrace();
                e.getMessage();
            }
        }

        // Runs after every file has been tried, whether or not each move worked.
        fileChildListActivity.finish();
    }

    // Copies the file into dir as a hidden dot-file, then deletes the original.
    public final void moveFile(File imageFile, File dir) throws IOException {
        // The target name is the source name with a "." in front, e.g. "report.pdf" becomes
        // ".report.pdf". A file already there with that name is kept: the new one gets a number
        // in front, e.g. ".1_report.pdf".
        String path = "." + imageFile.getName();
        File newFile = new File(dir, path);
        // Counts up to the first free name; with .report.pdf and .1_report.pdf present, the copy
        // becomes .2_report.pdf.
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
                // A count of zero or less would loop forever; throwing skips the delete, so the
                // source is kept.
                if (count <= 0) {
                    throw new IOException("Incomplete copy: " + imageFile.getName());
                }
                position += count;
            }
            // The source is closed before delete; the second close in finally then returns at
            // once.
            inputChannel.close();
            imageFile.delete();
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }
    }
}
