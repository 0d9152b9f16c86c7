/*
 * Compresses the file whose path arrives in the "path" extra and shows the result in a
 * PreviewDialog. The seek bar value is the JPEG quality for images; for videos, half of it becomes
 * the ffmpeg frame rate. Both paths write into <app_name>/Compress on external storage under a
 * timestamped name. They store the output in outPutFile and outPutFileUri, which imgShare later
 * reads, so sharing depends on an earlier successful compression. Save and share both first
 * require read and write storage permission.
 */
package com.ralmedex.converter.compress.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CloseDialogListener;
import unnamed.ConfigHolder2;
import unnamed.FfmpegExecutor;
import unnamed.FileUtils;
import unnamed.Logger4;

public class CompressFileActivity extends BaseActivity {

    /**
     * Both fields stay null until a compression produces a file; imgShare passes this URI as
     * EXTRA_STREAM.
     */
    public Uri outPutFileUri;
    public File outPutFile;
    public Bitmap previewBitmap;
    public String sourcePath;
    public String compressType;
    /**
     * The simple class name is kept as a log tag, though the failure log below writes under
     * FfmpegExecutor.TAG instead.
     */
    public String TAG = CompressFileActivity.class.getSimpleName();

    @BindView(R.id.adView)
    public AdView adView;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.txtFileName)
    public TextView txtFileName;
    @BindView(R.id.txtFileSize)
    public TextView txtFileSize;
    @BindView(R.id.txtProgress)
    public TextView txtProgress;
    public Dialog progressDialog;
    @BindView(R.id.progress)
    public IndicatorSeekBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress_file);
        // Any exception from binding or from initScreen is swallowed, so the screen can appear
        // with only part of its content filled in.
        try {
            ButterKnife.bind(this);
            initScreen();
        } catch (Exception e) {
        }
    }

    public final void initScreen() {
        Intent intent = getIntent();
        compressType = intent.getStringExtra("type");
        sourcePath = intent.getStringExtra("path");
        txtScreenTitle.setText(compressType + " Compress");

        // The size shown here is read from the file on disk, not taken from the "size" extra that
        // CompressActivity sends.
        File file = new File(sourcePath);
        // This label is shown until the first seek change; after that the listener keeps it equal
        // to the bar's integer progress.
        txtProgress.setText("10%");
        txtFileName.setText(file.getName());
        txtFileSize.setText(CompressActivity.formatFileSize(file.length()));

        progress.setOnSeekChangeListener(new IndicatorSeekBar.a() {
            @Override
            public void a(IndicatorSeekBar seekBar, int progressValue, float progressFloat, boolean fromUser) {
                txtProgress.setText(progressValue + "%");
            }
        });

        // Built once and not cancelable. compressVideo shows it before ffmpeg starts and dismisses
        // it on success or failure, but not on a cancel return code.
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(com.ralmedex.converter.compress.R.layout.dialog_progress);

        ImageView btnClose = progressDialog.findViewById(R.id.btnClose);
        AdView dialogAdView = progressDialog.findViewById(R.id.adView);

        ConfigHolder2 request = new ConfigHolder2(new ConfigHolder2.Builder());
        dialogAdView.a(request);

        btnClose.setOnClickListener(new CloseDialogListener(CompressFileActivity.this));

        ConfigHolder2 request1 = new ConfigHolder2(new ConfigHolder2.Builder());
        adView.a(request1);

    }


    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.logNavigation(this);

    }

    @OnClick(R.id.imgShare)
    public void imgShare() {
        // If either permission is missing, both are requested with request code 1 and nothing is
        // shared on this tap, so the user has to tap again once access is granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            try {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The MIME type is guessed from the output file's extension; for example, a name
                // ending in ".jpg" yields "image/jpeg".
                shareIntent.setType(URLConnection.guessContentTypeFromName(outPutFile.getName()));
                shareIntent.putExtra(Intent.EXTRA_STREAM, outPutFileUri);
                startActivity(Intent.createChooser(shareIntent, "Share File"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.imgSave)
    public void selectFile() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            try {
                // A type containing "Image" uses Bitmap compression, and every other type, video
                // included, goes through ffmpeg.
                if (compressType.contains("Image"))
                    compressImage();
                else
                    compressVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the whole source image, writes it as JPEG at the chosen quality, registers the file
     * with the media scanner, and then opens the preview for it.
     */
    public final void compressImage() {
        previewBitmap = BitmapFactory.decodeFile(sourcePath);

        // mkdirs also creates the app-name folder when it is missing.
        String root = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/Compress";
        File myDir = new File(root);
        if (!myDir.isDirectory()) {
            myDir.mkdirs();
        }
        // The name is a yyyyMMdd_HHmmss timestamp, an underscore and the source file name. Two
        // saves of the same source within one second produce the same name, and the delete below
        // handles that.
        String outputFile = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + new File(sourcePath).getName();
        outPutFile = new File(myDir, outputFile);
        if (outPutFile.exists()) {
            outPutFile.delete();
        }
        outputFile = outPutFile.getAbsolutePath();
        FileOutputStream out;
        try {
            out = new FileOutputStream(outPutFile);

            // Bitmap.compress takes a quality from 0 to 100, and the seek bar value is passed
            // straight through.
            previewBitmap.compress(Bitmap.CompressFormat.JPEG, progress.getProgress(), out);
            out.flush();
            out.close();

            FileUtils.scanMediaFile(this, outPutFile);
            // The FileProvider URI with this authority is what the share intent hands to other
            // apps.
            outPutFileUri = FileProvider.getUriForFile(this, "com.ralmedex.converter.provider", outPutFile);
            DialogFragment fragment = new PreviewDialog(outPutFile.getAbsolutePath(), outPutFileUri, "image");
            fragment.setCancelable(false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Any earlier fragment tagged "dialog" is removed in the same transaction, so repeated
            // saves do not stack previews.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null)
                ft.remove(prev);

            ft.addToBackStack(null);
            // show() can throw IllegalStateException after the activity's state has been saved; in
            // that case the preview is silently skipped.
            try {
                fragment.show(ft, "dialog");
            } catch (IllegalStateException e) {
            }
        } catch (FileNotFoundException e) {
            e.getMessage();
        } catch (IOException e) {
            e.getMessage();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void compressVideo() {
        try {

            String root = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/Compress";
            File myDir = new File(root);
            if (!myDir.isDirectory()) {
                myDir.mkdirs();
            }
            String outputFile = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + new File(sourcePath).getName();

            outPutFile = new File(myDir, outputFile);
            // Integer division halves the seek value into frames per second: 60 becomes 30, and 1
            // becomes 0.
            int percentage = (progress.getProgress() / 2);

            // Arguments: -y overwrites the output, -r sets the frame rate from above, the video is
            // re-encoded as mpeg4 at 200k, and the audio is 48000 bit/s, two channels, 22050 Hz.
            final String[] cmd = new String[]{
                    "-y", "-i", sourcePath, "-r", String.valueOf(percentage), "-vcodec",
                    "mpeg4", "-b:v", "200k",
                    "-b:a", "48000", "-ac",
                    "2", "-ar", "22050",
                    outPutFile.getAbsolutePath()
            };

            (new AsyncTask<Object, Object, Object>() {
                @Override
                public Object doInBackground(Object... params) {
                    // If run throws, the exception is swallowed and rc stays 0, which
                    // onPostExecute then compares against the return codes.
                    int rc = 0;
                    try {
                        rc = FfmpegExecutor.run(cmd);
                    } catch (Exception e) {
                    }

                    return rc;
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // onPreExecute runs on the UI thread before doInBackground, so the blocking
                    // dialog is up before ffmpeg starts.
                    progressDialog.show();
                }

                @Override
                public void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // The boxed Integer returned by doInBackground is unboxed here on the UI
                    // thread.
                    int rc = (int) o;
                    if (rc == FfmpegExecutor.RETURN_CODE_SUCCESS) {
                        progressDialog.dismiss();
                        FileUtils.scanMediaFile(CompressFileActivity.this, outPutFile);
                        outPutFileUri = FileProvider.getUriForFile(CompressFileActivity.this, "com.ralmedex.converter.provider", outPutFile);
                        DialogFragment fragment = new PreviewDialog(outPutFile.getAbsolutePath(), outPutFileUri, "video");
                        fragment.setCancelable(false);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                        if (prev != null)
                            ft.remove(prev);

                        ft.addToBackStack(null);
                        try {
                            fragment.show(ft, "dialog");
                        } catch (IllegalStateException e) {
                        }
                    } else if (rc == FfmpegExecutor.RETURN_CODE_CANCEL) {
                        // cancelled: nothing to do
                    } else {
                        String.format("Command execution failed with rc=%d and the output below.", rc);
                        String lastCommandOutput = FfmpegExecutor.getNativeLastCommandOutput();

                        if (lastCommandOutput != null) {
                            // Carriage returns are turned into newlines so that the chunking below
                            // can split progress-style output at line boundaries.
                            lastCommandOutput = lastCommandOutput.replace('\r', '\n');
                        }

                        // log the native output in chunks of at most 4000 characters, split at line breaks where possible
                        String remaining = (lastCommandOutput != null) ? lastCommandOutput : "";
                        do {
                            // Example: for 9000 characters whose last newline within the first
                            // 4000 is at 3500, this logs characters 0–3499. The next chunk then
                            // starts just after that newline.
                            int ix = (remaining.length() > 4000) ? remaining.substring(0, 4000).lastIndexOf('\n') : -1;

                            if (ix < 0) {
                                Log.println(Log.INFO, FfmpegExecutor.TAG, remaining.substring(0, Math.min(remaining.length(), 4000)));
                                remaining = (remaining.length() > 4000) ? remaining.substring(4000) : "";
                            } else {
                                Log.println(Log.INFO, FfmpegExecutor.TAG, remaining.substring(0, ix));
                                remaining = remaining.substring(ix + 1);
                            }
                        } while (remaining.length() > 0);
                        // The failure toast shows only the numeric return code; the details go to
                        // the log written above.
                        Toast.makeText(CompressFileActivity.this, "" + rc, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }
            }).execute();

        } catch (RuntimeException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger4.logNavigation(this);
    }
}
