/*
 * Lists the subfolders of the app's folder on external storage. onCreate binds an adapter to the
 * still-empty folderPaths. It loads folders at once if camera, read storage and write storage are
 * all granted. Otherwise it requests them with code 100 and loads from onRequestPermissionsResult
 * once all three come back granted. loadFolders adds to the adapter's list and then notifies the
 * adapter, and FolderItemClickHandler receives this activity.
 */
package com.ralmedex.converter.compress.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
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

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.AllFolderFilesListAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.FolderItemClickHandler;
import unnamed.Logger4;

public class MyFilesActivity extends BaseActivity {
    public AllFolderFilesListAdapter folderAdapter;
    /**
     * Filled in step with folderPaths, so index i in both lists refers to the same folder. Only
     * folderPaths is handed to the adapter.
     */
    public ArrayList<String> folderNames = new ArrayList<>();
    public ArrayList<String> folderPaths = new ArrayList<>();
    public String folderPath;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    @OnClick
    public void back() {
        finish();
        Logger4.onScreenChange(MyFilesActivity.this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_files);
        ButterKnife.bind(this);
        this.txtScreenTitle.setText("My Files");
        this.folderAdapter = new AllFolderFilesListAdapter(this, this.folderPaths, new FolderItemClickHandler(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.folderAdapter);

        // Define the folder path to load folders from
        folderPath = Environment.getExternalStorageDirectory() +"/"+getResources().getString(R.string.app_name)+"/";

        // The order matters: onRequestPermissionsResult reads results 0, 1 and 2 as camera, read
        // storage and write storage.
        String[] permission = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        } else {
            ActivityCompat.requestPermissions(this, permission, 100);

        }
    }

    public final void loadFolders() {
        // listFiles returns null when the path is not a directory or cannot be read. The loop then
        // sees an empty array and adds nothing.
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            files = new File[0];
        }

        // Only subdirectories are kept, and plain files directly in the app folder are skipped.
        for (File folder : files) {
            if (folder.isDirectory()) {
                folderPaths.add(folder.getAbsolutePath());
                folderNames.add(folder.getName());
            }
        }

        // The lists are appended to, not cleared, so another call would add each folder again.
        this.folderAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result, as when the request is interrupted, does nothing. Otherwise all three
        // permissions must be granted before folders load.
        if (grantResults.length > 0) {
            boolean cameraAccepted = grantResults[0]
                    == PackageManager.PERMISSION_GRANTED;
            boolean readAccepted = grantResults[1]
                    == PackageManager.PERMISSION_GRANTED;
            boolean writeAccepted = grantResults[2]
                    == PackageManager.PERMISSION_GRANTED;

            if (cameraAccepted && readAccepted && writeAccepted)
                loadFolders();
            else {
                Toast.makeText(MyFilesActivity.this, "Permission Denied!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
