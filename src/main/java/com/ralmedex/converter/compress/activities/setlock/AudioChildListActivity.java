/*
 * Lists the audio paths of one folder in a single-column list and moves the chosen ones into a
 * hidden .Audio folder under the app's external data directory. onCreate fixes that vault path and
 * takes its list from the shared ViewModeHolder.items, so that list has to be filled before this
 * screen is created. The lock button opens a confirm dialog whose OK listener is built from this
 * activity. moveSelectedToVault maps selectedPositions onto filePaths, hands each path to moveFile
 * and then closes the screen. moveFile copies through file channels and removes the source only
 * after the whole copy.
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
import com.ralmedex.converter.compress.activities.setlock.adapter.AudioChildListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import unnamed.AudioChildItemListener;
import unnamed.CancelClickListener;
import unnamed.Logger4;
import unnamed.SetLockClickListener;
import unnamed.ViewModeHolder;

public class AudioChildListActivity extends BaseActivity
{
    public String tag = AudioChildListActivity.class.getSimpleName();

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.imgLock)
    public ImageView imgLock;

    public AudioChildListAdapter listAdapter;
    /**
     * Same list object as ViewModeHolder.items, not a copy, so a change made through either
     * reference shows in both.
     */
    public ArrayList<String> filePaths;

    public String folderPath;

    /**
     * Positions in filePaths; moveSelectedToVault moves files in the order the positions appear
     * here.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_child_list);

        ButterKnife.bind(this);

        // Only the path string is built here; moveSelectedToVault creates the directory just
        // before the first move.
        folderPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getApplicationContext().getPackageName() + "/.Audio";

        String folderName = getIntent().getStringExtra("folderName");
        txtScreenTitle.setText(folderName);
        filePaths = ViewModeHolder.items;

        // A span count of 1 turns the grid into a plain vertical list.
        GridLayoutManager imgchildListManager = new GridLayoutManager(AudioChildListActivity.this, 1, OrientationHelper.VERTICAL, false);
        listAdapter = new AudioChildListAdapter(AudioChildListActivity.this, filePaths, new AudioChildItemListener(this));
        recyclerView.setLayoutManager(imgchildListManager);
        recyclerView.setAdapter(listAdapter);
    }

    @OnClick(R.id.imgLock)
    public void imgLock()
    {
        // setCancelable(true) lets the back key dismiss the dialog without either button's
        // listener running.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to move it into vault?").setTitle("Move in").setCancelable(true)
                .setPositiveButton("OK", new SetLockClickListener(this))
                .setNegativeButton("CANCEL", new CancelClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick(R.id.imgBack)
    public void back()
    {
        // finish() only schedules the close, so the Logger4 call after it still runs.
        finish();
        Logger4.onScreenClosed(getApplicationContext());

    }

    /**
     * Collects the selected paths in selection order. Every selected position must be a valid
     * index into filePaths. With an empty selection, nothing is moved and the activity stays
     * open.
     */
    public static void moveSelectedToVault(AudioChildListActivity audioChildListActivity) {
        List<String> fileNames = new ArrayList<>();
        // For example, selectedPositions [2, 0] over filePaths [a, b, c] gives [c, a].
        for (int i = 0; i < audioChildListActivity.selectedPositions.size(); i++) {
            fileNames.add(audioChildListActivity.filePaths.get(audioChildListActivity.selectedPositions.get(i)));
        }
        if (fileNames.isEmpty()) {
            return;
        }

        // mkdir makes only the last level; the mkdirs call below on the same path also makes any
        // missing parents.
        if (!new File(audioChildListActivity.folderPath).exists()) {
            new File(audioChildListActivity.folderPath).mkdir();
        }

        String relativePath = fileNames.get(0).replace(Environment.getExternalStorageDirectory().toString(), "");
        File file = new File(relativePath);
        relativePath = relativePath.replace(file.getName(), "");
        String moveTo = audioChildListActivity.folderPath;

        File file1 = new File(moveTo);
        if (!file1.exists()) {
            file1.mkdirs();
        }

        // An IOException from one file is printed and the loop goes on with the next; that file's
        // source stays in place, since moveFile deletes only after a full copy.
        for (int i = 0; i < fileNames.size(); i++) {
            try {
                audioChildListActivity.moveFile(new File(fileNames.get(i)), file1);
            } catch (IOException e) {
                e.printStackTrace();
                e.getMessage();
            }
        }

        // Runs after every file has been tried, whether or not each move worked.
        audioChildListActivity.finish();
    }

    // Copies the file into dir as a hidden dot-file, then deletes the original.
    public final void moveFile(File imageFile, File dir) throws IOException {
        // The target name is the source name with a "." in front, e.g. "song.mp3" becomes
        // ".song.mp3" inside dir. A file already there with that name is kept: the new one gets a
        // number in front, e.g. ".1_song.mp3".
        String path = "." + imageFile.getName();
        File newFile = new File(dir, path);
        // Counts up from 1 to the first free name; with .song.mp3 and .1_song.mp3 present, the
        // copy becomes .2_song.mp3.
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
            // transferTo may copy fewer bytes than asked, so the loop advances position until it
            // reaches size; an empty source skips the loop and is still deleted.
            while (position < size) {
                long transferred = inputChannel.transferTo(position, size - position, outputChannel);
                // No progress would loop forever; throwing skips the delete below, so the source
                // is kept.
                if (transferred <= 0) {
                    throw new IOException("Incomplete copy of " + imageFile.getName());
                }
                position += transferred;
            }
            // The source is closed before it is deleted; the second close in finally then returns
            // at once.
            inputChannel.close();
            imageFile.delete();
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }
    }
}
