/*
 * Lists one folder's videos, passed in the launching intent, in a four-column grid, and moves the
 * picked ones into a hidden folder under the app's external data directory. VideoChildListAdapter
 * reports every selection change to onSelectionChanged, which copies the positions and updates the
 * lock icon and title. Confirming the lock dialog runs moveSelectedToVault, which copies each
 * chosen file with moveFile and then closes the screen.
 */
package com.ralmedex.converter.compress.activities.setlock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.BaseActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.VideoChildListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * The videos of one folder (from the launching intent) in a grid; the selected ones are moved into
 * the app's hidden ".Video" folder after confirmation, as ImageChildListActivity does for images.
 */
public class VideoChildListActivity extends BaseActivity implements VideoChildListAdapter.VideoChildItemListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.imgLock)
    public ImageView imgLock;

    public VideoChildListAdapter listAdapter;
    /**
     * Paths in the order the adapter shows them; selectedPositions index into this list.
     */
    public ArrayList<String> videoPaths;
    public String folderPath;
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_child_list);
        ButterKnife.bind(this);

        // Only the directory path is built here, as external storage followed by /Android/data/,
        // the package name and /.Video; the folder itself is created when files are moved.
        folderPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getApplicationContext().getPackageName() + "/.Video";
        txtScreenTitle.setText(getIntent().getStringExtra("folderName"));
        // getBundleExtra returns null when there is no "BUNDLE" extra, so the launching intent
        // must supply one holding the path list under "ARRAYLIST".
        videoPaths = (ArrayList<String>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");

        // The activity serves as both the context and the selection listener for the adapter.
        listAdapter = new VideoChildListAdapter(this, videoPaths, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(listAdapter);
    }

    /** Mirrors the adapter's selection: the lock shows with a " (n)" count while n > 0. */
    public void onSelectionChanged(ArrayList<Integer> selection) {
        // The positions are copied rather than kept by reference, so later changes to the caller's
        // list do not alter what gets moved.
        selectedPositions.clear();
        selectedPositions.addAll(selection);
        String folderName = getIntent().getStringExtra("folderName");
        if (selection.isEmpty()) {
            imgLock.setVisibility(android.view.View.GONE);
            txtScreenTitle.setText(folderName);
        } else {
            imgLock.setVisibility(android.view.View.VISIBLE);
            txtScreenTitle.setText(folderName + " (" + selection.size() + ")");
        }
    }

    @OnClick(R.id.imgLock)
    public void imgLock() {
        new AlertDialog.Builder(this).setMessage("Are you sure you want to move it into vault?").setTitle("Move in").setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on OK; CANCEL just closes the dialog.
                        moveSelectedToVault();
                    }
                })
                .setNegativeButton("CANCEL", null)
                .create().show();
    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
    }

    /** Moves each selected video into the vault folder, its name prefixed with a dot, then closes. */
    public void moveSelectedToVault() {
        File vault = new File(folderPath);
        // mkdirs also creates any missing parent directories, such as the package's data
        // directory.
        if (!vault.exists()) {
            vault.mkdirs();
        }
        for (int position : selectedPositions) {
            try {
                // A file that fails is logged and skipped, so the remaining ones are still moved.
                moveFile(new File(videoPaths.get(position)), vault);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The screen closes after every attempt, whether or not each move succeeded.
        finish();
    }

    public void moveFile(File file, File dir) throws IOException {
        FileChannel in = null;
        FileChannel out = null;
        // A name already in the vault is kept: the new one gets a number in front, e.g. ".1_a.mp4".
        File target = new File(dir, "." + file.getName());
        // Counting goes .1_, .2_ and so on until a name is free; with ".a.mp4" and ".1_a.mp4"
        // already present, the copy becomes ".2_a.mp4".
        for (int n = 1; target.exists(); n++) {
            target = new File(dir, "." + n + "_" + file.getName());
        }
        try {
            out = new FileOutputStream(target).getChannel();
            in = new FileInputStream(file).getChannel();
            long size = in.size();
            long pos = 0;
            while (pos < size) {
                // transferTo may move fewer bytes than asked, so the loop resumes at pos until
                // size bytes are copied; a call that moves nothing throws IOException instead of
                // looping forever.
                long n = in.transferTo(pos, size - pos, out);
                if (n <= 0) throw new IOException("Incomplete copy of " + file.getName());
                pos += n;
            }
            // The input is closed before the source is deleted; the second close in finally has no
            // effect on a closed channel.
            in.close();
            // The source is deleted only after the whole copy, so on any exception above it stays
            // where it was.
            file.delete();
        } finally {
            // The null checks cover a failure to open either stream, for example when the output
            // file cannot be created.
            if (in != null) in.close();
            if (out != null) out.close();
        }
    }
}
