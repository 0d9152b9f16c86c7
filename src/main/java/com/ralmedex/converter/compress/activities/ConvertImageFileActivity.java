/*
 * Converts one image file to another format and shows the source name, size and target format,
 * followed by a timed progress animation. The input path and target format come from the "File"
 * and "Formate" intent extras. ImageConvertTask is started by onCreate, or by the permission
 * callback, once both storage permissions are held. In the background it scales the image with
 * MagickImage, gets the output path from buildOutputPath, writes the file, and then publishes six
 * progress ticks one second apart. buildOutputPath leaves outputDir and outputFileName set, and
 * idShar later reads them to share the written file through FileProvider.
 */
package com.ralmedex.converter.compress.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;

import java.io.File;

import magick.ImageInfo;
import magick.MagickImage;

import unnamed.ConfigHolder2;
import unnamed.ConvertCountdownTimer;
import unnamed.ConvertDismissListener;
import unnamed.ConverterState;
import unnamed.FileUtils;
import unnamed.MathStringHelpers;
import unnamed.Logger4;

public class ConvertImageFileActivity extends BaseActivity {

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

    public String TAG = ConvertImageFileActivity.class.getSimpleName();


    /**
     * scalePercent is a decimal string that is parsed with Double.parseDouble each time it is
     * used, and "100" keeps the original size. outputFileName and outputDir stay null until
     * buildOutputPath runs inside the background task.
     */
    public String filePath, format, scalePercent = "100", outputFileName, outputDir;

    public Dialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_image_file);
        ButterKnife.bind(this);

        progressDialog = new Dialog(this);
        // It must be requested before setContentView.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.dialog_progress);

        AdView adView = (AdView) progressDialog.findViewById(R.id.adView);

        ConfigHolder2.Builder adRequestBuilder = new ConfigHolder2.Builder();
        adView.a(new ConfigHolder2(adRequestBuilder));

        ImageView btnClose = (ImageView) progressDialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new ConvertDismissListener(this));

        txtScreenTitle.setText(ConverterState.converterName);
        // The ring starts full, and the first progress tick (0) resets it to empty before it
        // climbs.
        circular_progress.setProgress(100);

        // Both extras are required: a missing "File" makes new File(null) throw a
        // NullPointerException here.
        filePath = getIntent().getStringExtra("File");
        format = getIntent().getStringExtra("Formate");
        File file = new File(filePath);
        String fileName = file.getName();

        // The title shows the part after the last dot, e.g. "cat.png" gives "png to JPG". A name
        // with no dot shows an empty source format.
        int lastDot = fileName.lastIndexOf('.');

        txtTitleFormate.setText((lastDot >= 0 ? fileName.substring(lastDot + 1) : "") + " to " + format);
        txtfileName.setText(fileName);
        txtfileSize.setText(FileUtils.formatFileSize(file));

        txtOPExt.setText(format);

        // Conversion starts here only when READ and WRITE storage are both granted. Otherwise the
        // answer to the request arrives in onRequestPermissionsResult, which starts its own task.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                // An AsyncTask instance can execute only once, so each start creates a new one.
                ImageConvertTask convertTask = new ImageConvertTask(null);
                convertTask.execute();
            } catch (Exception e) {
            }
        } else {
            requestStoragePermission();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the one requestStoragePermission sends, and grantResults follows its
        // array order, READ then WRITE. A granted request made from idShar or save also lands here
        // and starts a fresh conversion.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                try {
                    ImageConvertTask imageConvertTask = new ImageConvertTask(null);
                    imageConvertTask.execute();
                } catch (Exception e) {

                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_insufficient_permissions, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Scales num by a percentage and rounds to the nearest int. For example, percentOf(801, 50) is
     * round(400.5) = 401, and a percent of 100 returns num unchanged.
     */
    public static int percentOf(int num, double percent) {
        return (int) Math.round(num * (percent / 100));
    }

    /**
     * Sets outputDir and outputFileName as a side effect; idShar relies on both. mkdirs creates
     * any missing parent folders too, and its result is ignored.
     */
    public String buildOutputPath() {
        // The trailing slash lets outputFileName be appended directly, both here and in idShar.
        outputDir = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/Convert/";
        File dirs = new File(outputDir);
        if (!dirs.isDirectory()) {
            dirs.mkdirs();
        }

        final File originalFile = new File(filePath);
        final String originalFileName = originalFile.getName();
        // Keeps everything before the first dot, so "trip.v2.png" with format "JPG" becomes
        // "trip.JPG"; a name with no dot is kept whole. The format is appended unchanged, not
        // lowercased.
        final int firstDot = originalFileName.indexOf(".");
        final String baseFileName = firstDot >= 0 ? originalFileName.substring(0, firstDot) : originalFileName;

        StringBuilder sb = MathStringHelpers.newBuilderTwoStrings(baseFileName, ".");
        sb.append(format);

        outputFileName = sb.toString();

        return outputDir + outputFileName;
    }


    /**
     * Code 1 must match the check in onRequestPermissionsResult, and this array's order decides
     * which grantResults index belongs to which permission.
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
            // Both fields are null until buildOutputPath has run inside the conversion task, so a
            // tap before then does nothing.
            if (outputDir == null || outputFileName == null) {
                return;
            }
            // getUriForFile needs this authority to match a FileProvider declared for the app, and
            // the file to lie within that provider's configured paths; otherwise it throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(ConvertImageFileActivity.this, "com.ralmedex.converter.provider", new File(outputDir + outputFileName));
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setType("image/*");
            intentShare.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intentShare, "Share File"));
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
     * doInBackground runs off the UI thread, while onPreExecute, onProgressUpdate and
     * onPostExecute run on the UI thread, so only those three touch views.
     */
    public class ImageConvertTask extends AsyncTask<Integer, Integer, Boolean> {

        public ImageConvertTask(ConvertDismissListener convertDismissListener) {
        }


        @Override
        @SuppressLint({"ResourceType"})
        public void onPreExecute() {
            txtPercentage.setText("Please wait...");
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Integer... params) {
            // If filePath is null, the conversion is skipped entirely, but the progress ticks
            // below still play and the result is treated as success.
            if(null != filePath)
            {
                // Width and height are each scaled by scalePercent through percentOf. With "100" a
                // 640x480 image stays 640x480; with "50" it would become 320x240.
                MagickImage magickImage = new MagickImage(new ImageInfo(filePath));

                //set the NEW width and high
                magickImage =  magickImage.scaleImage( percentOf(magickImage.getWidth(),Double.parseDouble(scalePercent)), percentOf(magickImage.getHeight(),Double.parseDouble(scalePercent)));

                //finally, write the image
                final String outputPath = buildOutputPath();
                // The same output path goes to setFileName and to the ImageInfo given to
                // writeImage. The buildOutputPath call has also left outputDir and outputFileName
                // set for idShar.
                magickImage.setFileName(outputPath);
                magickImage.setCompression(5);
                // A false result from writeImage ends the task early with FALSE, which skips the
                // progress ticks.
                if (!magickImage.writeImage(new ImageInfo(outputPath))) {
                    return false;
                }
            }
            // step the progress display once per second; a failed step is retried
            int i = 0;
            // i runs from 0 to 5, so six ticks are published about one second apart, and
            // onProgressUpdate maps them to 0, 20, 40, 60, 80 and 100 percent.
            while (i <= 5) {
                try {
                    Thread.sleep(1000);
                    publishProgress(i);
                    i++;
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // null reaches onPostExecute after a successful write or a skipped conversion; only
            // the early return above yields FALSE.
            return null;
        }


        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Boolean.FALSE.equals accepts the null result without unboxing, so only an explicit
            // false shows the failure text, and null or true starts the countdown timer.
            if (Boolean.FALSE.equals(aBoolean)) {
                txtPercentage.setText("Conversion failed");
                return;
            }
            new ConvertCountdownTimer(ConvertImageFileActivity.this, 1000, 500).start();
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            int progressValue = progress[0] * 20;
            // The string comparison is the same as progressValue == 100. That case pins both the
            // text and the ring at 100, and any value above 100 changes nothing.
            if (String.valueOf(progressValue).equals("100")) {
                txtPercentage.setText("100%");
                circular_progress.setProgress(100);
            } else if (progressValue < 100) {
                circular_progress.setProgress(progress[0] * 20);
                int per = progress[0] * 20;
                txtPercentage.setText(per + "%");
            }
        }
    }

    /**
     * With both permissions held the click does nothing. Otherwise it requests them, and a grant
     * reaches onRequestPermissionsResult, which runs a new conversion.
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
