/*
 * Lists the entries of the folder named by the "folderPath" extra in a RecyclerView. Loading waits
 * until camera, read-storage and write-storage permission are all granted, either right away in
 * onCreate or later in onRequestPermissionsResult. loadFiles fills the same list instance the
 * adapter was built with and then tells the adapter to redraw. showPlayerDialog plays an audio
 * file in a dialog and gives one MediaPlayer to the play button, seek bar, completion, dismiss and
 * playback helpers.
 */
package com.ralmedex.converter.compress.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.FolderChildeFilesListAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.CompletionListener;
import unnamed.DismissListener;
import unnamed.ItemClickListener;
import unnamed.Logger4;
import unnamed.PlaybackRunnable;
import unnamed.PlayButtonListener;
import unnamed.SeekBarListener;

public class MyChildFilesActivity extends BaseActivity {
    public String logTag = MyChildFilesActivity.class.getSimpleName();
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public FolderChildeFilesListAdapter adapter;
    public String folderPath;

    public boolean permissionsGranted = true;
    public int requestCode;
    /**
     * This exact list is handed to the adapter, so loadFiles changes what the adapter shows
     * without building a new adapter.
     */
    public ArrayList<String> filePaths = new ArrayList<>();

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.applyTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_files);
        ButterKnife.bind(this);
        txtScreenTitle.setText(getIntent().getStringExtra("folderName"));

        // The adapter is attached while the list is still empty. The rows appear only after
        // loadFiles runs.
        adapter = new FolderChildeFilesListAdapter(this, filePaths, new ItemClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyChildFilesActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        folderPath = getIntent().getStringExtra("folderPath");

        // The order here sets the order of grantResults in onRequestPermissionsResult: camera,
        // read, write.
        String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        //Check permission is granted or not
        if (ContextCompat.checkSelfPermission(MyChildFilesActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(MyChildFilesActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(MyChildFilesActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //load files here
            loadFiles();
        } else {
            //request permission here
            ActivityCompat.requestPermissions(MyChildFilesActivity.this, PERMISSIONS, 100);
        }
    }

    /**
     * listFiles returns null when the path is not a readable directory, and the list then stays
     * empty. Entries are appended in whatever order listFiles returns, without clearing the list
     * first, and subfolders are included alongside files.
     */
    public final void loadFiles() {

        File listFile[];
        File dir = new File(folderPath);

        listFile = dir.listFiles();

        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                filePaths.add(listFile[i].getAbsolutePath());
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Static, and takes the activity as its context. The seek bar range is the file's duration in
     * whole seconds: a duration of "183500" ms gives a maximum of 183.
     */
    public static void showPlayerDialog(MyChildFilesActivity context, String filePath) {
        final File myFile = new File(filePath);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_music_player);
        TextView title = dialog.findViewById(R.id.txtName);
        final SeekBar seekbar = dialog.findViewById(R.id.seekbar);
        FloatingActionButton fab = dialog.findViewById(R.id.button);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(myFile.getAbsolutePath());
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        seekbar.setMax(Integer.parseInt(duration) / 1000);
        title.setText(myFile.getName());
        final MediaPlayer mp = MediaPlayer.create(context, Uri.parse(filePath));
        // Playback starts before the listeners are attached and before the dialog appears.
        mp.start();

        fab.setOnClickListener(new PlayButtonListener(context, fab, mp));
        seekbar.setOnSeekBarChangeListener(new SeekBarListener(context, mp));
        mp.setOnCompletionListener(new CompletionListener(context, fab));
        dialog.show();
        // The dismiss listener is added after show. It gets the same player, so closing the dialog
        // hands that player to DismissListener.
        dialog.setOnDismissListener(new DismissListener(context, mp));
        Handler handler = new Handler();
        // PlaybackRunnable receives the player, the seek bar and a Handler created on this thread.
        // runOnUiThread runs it at once when called from the UI thread.
        context.runOnUiThread(new PlaybackRunnable(context, mp, seekbar, handler));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {
            //check each permission if granted or not
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                //load files here
                loadFiles();
            } else {
                //permission denied
                //show toast
                Toast.makeText(MyChildFilesActivity.this, "Permission Denied!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
