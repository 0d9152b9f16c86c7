/*
 * Converts a video file to another format, shows the source name, size and target format, and
 * previews the result in a dialog. onCreate binds the views and calls showProgressDialog. That
 * method reads the "type", "File" and "Formate" intent extras, fills the labels, and calls
 * convertVideo once both storage permissions are held. convertVideo sets outputDir and
 * outputFileName, then runs VideoConvertTask. Its listener sets the ring to 100%, reveals the
 * share button and opens a PreviewDialog in video or audio mode. idShar later shares the file at
 * outputDir plus outputFileName.
 */
package com.ralmedex.converter.compress.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;

import unnamed.ConfigHolder2;
import unnamed.ConverterState;
import unnamed.FileUtils;
import unnamed.MathStringHelpers;
import unnamed.Logger4;
import unnamed.VideoConvertListener;
import unnamed.VideoConvertTask;
import unnamed.VideoDismissListener;

public class ConvertVideoFileActivity extends BaseActivity {

    @BindView(R.id.txtfileName)
    public TextView txtfileName;
    @BindView(R.id.txtfileSize)
    public TextView txtfileSize;
    @BindView(R.id.txtOPExt)
    public TextView txtOPExt;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.txtTitleFormate)
    public TextView txtTitleFormate;
    @BindView(R.id.circular_progress)
    public CircleProgressBar circular_progress;
    @BindView(R.id.imgSave)
    public ImageView imgSave;
    @BindView(R.id.imgShare)
    public ImageView imgShare;
    @BindView(R.id.txtPercentage)
    public TextView txtPercentage;

    public String TAG = ConvertVideoFileActivity.class.getSimpleName();

    /**
     * type selects the PreviewDialog mode. outputDir and outputFileName are set in convertVideo
     * before the task starts and are read again by idShar.
     */
    public String filePath, format, type, outputFileName, outputDir;

    public Dialog progressDialog;


    /**
     * Besides building the dialog, this method fills the labels from the intent extras and starts
     * either conversion or a permission request. It writes to bound views, so ButterKnife.bind
     * must run first.
     */
    public final void showProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.dialog_progress);

        AdView adView = (AdView) progressDialog.findViewById(R.id.adView);

        ConfigHolder2.Builder adRequestBuilder = new ConfigHolder2.Builder();
        adView.a(new ConfigHolder2(adRequestBuilder));

        ImageView btnClose = (ImageView) progressDialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new VideoDismissListener(this));

        txtScreenTitle.setText(ConverterState.converterName);
        // Only the maximum is set here. The ring's value changes once, to 100, when conversion
        // succeeds.
        circular_progress.setMax(100);

        type = getIntent().getStringExtra("type");
        // A missing "File" extra makes new File throw a NullPointerException, which the catch in
        // onCreate prints.
        filePath = getIntent().getStringExtra("File");
        format = getIntent().getStringExtra("Formate");
        File file = new File(filePath);
        String fileName = file.getName();


        // Shows the segment after the last dot; a name with no dot shows an empty source format.
        int lastDot = fileName.lastIndexOf('.');

        txtTitleFormate.setText((lastDot >= 0 ? fileName.substring(lastDot + 1) : "") + " to " + format);
        txtfileName.setText(fileName);
        txtfileSize.setText(FileUtils.formatFileSize(file));

        txtOPExt.setText(format);

        // Both permissions must be granted. Otherwise onRequestPermissionsResult calls
        // convertVideo once they are.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                convertVideo();
            } catch (RuntimeException ignored) {
            }
        } else {
            requestStoragePermission();
        }
    }

    public final void convertVideo() {
        outputDir = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/Convert/";
        File f = new File(outputDir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }

        final File originalFile = new File(filePath);
        final String originalFileName = originalFile.getName();
        // Keeps everything before the first dot and lowercases the format, so "clip.final.MOV"
        // with "MP4" becomes "clip.mp4". A name with no dot is kept whole.
        final int firstDot = originalFileName.indexOf(".");
        final String baseFileName = firstDot >= 0 ? originalFileName.substring(0, firstDot) : originalFileName;

        StringBuilder sb = MathStringHelpers.newBuilderTwoStrings(baseFileName, ".");
        sb.append(format.toLowerCase());
        outputFileName = sb.toString();

        try {
            // The input path and the output path built above are the first two execute arguments;
            // the last three are passed to VideoConvertTask unchanged.
            new VideoConvertTask(new VideoConvertListener() {
                @Override
                public void onResult(boolean success) {
                    try {

                        if (success) {

                            circular_progress.setProgress(100);
                            txtPercentage.setText("100%");

                            // getUriForFile needs the authority to match a declared FileProvider
                            // and the file to lie within its configured paths; otherwise it
                            // throws, which the catch below swallows.
                            Uri uri = FileProvider.getUriForFile(ConvertVideoFileActivity.this, "com.ralmedex.converter.provider", new File(outputDir + outputFileName));

                            imgShare.setVisibility(View.VISIBLE);

                            // Only the exact string "video" selects video mode; any other type
                            // value opens the audio preview.
                            DialogFragment previewDialog = type.equals("video") ? new PreviewDialog(outputDir + outputFileName, uri, "video") :
                                    new PreviewDialog(outputDir + outputFileName, uri, "audio");
                            // Any earlier fragment tagged "dialog" is removed in the same
                            // transaction, so repeated results leave one preview, and
                            // addToBackStack lets Back pop the transaction.
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);
                            previewDialog.show(ft, "dialog");
                        } else {
                            // A false result only shows a toast. The ring, the percentage and the
                            // share button keep their previous state.
                            Toast.makeText(ConvertVideoFileActivity.this, "Try again!!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }).execute(filePath, (outputDir + outputFileName), 200, 360, 2160000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_video_file);
        // Binding must come before showProgressDialog, which writes to bound views. A
        // RuntimeException from either is printed, and the rest of setup is skipped.
        try {
            ButterKnife.bind(this);
            showProgressDialog();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // grantResults follows the order in requestStoragePermission, READ then WRITE, and
            // both must be granted. A granted request made from idShar or save also lands here and
            // reruns convertVideo.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                try {
                    convertVideo();
                } catch (Exception e) {

                }
            } else {
                MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_insufficient_permissions, Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Code 1 must match the check in onRequestPermissionsResult, and the array order fixes the
     * grantResults indexes.
     */
    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
    }


    @OnClick({R.id.imgBack})
    public void back() {
        finish();
        Logger4.onActivityExit(this);
    }


    @OnClick({R.id.imgShare})
    public void idShar() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Uri uri = FileProvider.getUriForFile(ConvertVideoFileActivity.this, "com.ralmedex.converter.provider", new File(outputDir + outputFileName));

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share video using"));

        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger4.onActivityExit(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * With both permissions held the click does nothing. Otherwise it requests them, and a grant
     * reaches onRequestPermissionsResult, which runs convertVideo again.
     */
    @OnClick({R.id.imgSave})
    public void save() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        } else {
            requestStoragePermission();
        }
    }
}
