/*
 * Lets the user pick encoding options for one source file, transcodes it into an MP4 in a folder
 * on external storage, and then opens the result in a PreviewDialog. onCreate reads the "path"
 * extra, shows the file's name and size, sends every option row to onClick and builds the first
 * TrackStrategy. Each option click goes through a select method that updates a field, swaps the
 * row icons and, for frame rate, ratio and resolution, rebuilds transcodeConfig. The action button
 * starts a Transcoder job or cancels the running one, and the TranscoderListener callbacks drive
 * the progress bar and clear the transcoding flag.
 */
package com.ralmedex.converter.compress.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.internal.utils.Logger;
import com.otaliastudios.transcoder.resize.AspectRatioResizer;
import com.otaliastudios.transcoder.resize.FractionResizer;
import com.otaliastudios.transcoder.resize.MultiResizer;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.sink.DefaultDataSink;
import com.otaliastudios.transcoder.source.UriDataSource;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.strategy.TrackStrategy;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.Future;

import unnamed.FileUtils;
import unnamed.Logger4;

public class GIFCompressActivity extends BaseActivity implements TranscoderListener, View.OnClickListener {
    public static final Logger LOG = new Logger("DemoApp");

    /**
     * These are the current choices. The defaults equal frame-rate option 1, resolution option 0,
     * ratio option 0, rotation option 0 and speed option 1, and buildTranscodeConfig in onCreate
     * turns the first three into the starting strategy.
     */
    public int frameRate = 30;
    public float resolutionScale = 1;
    public float aspectRatio = 0;
    public int rotationDegrees = 0;
    public float playbackSpeed = 1;

    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    public String sourcePath;

    @BindView(R.id.txtFileName)
    public TextView txtFileName;

    @BindView(R.id.txtFileSize)
    public TextView txtFileSize;

    @BindView(R.id.llFramFirst)
    public LinearLayout llFramFirst;
    @BindView(R.id.llFramSecond)
    public LinearLayout llFramSecond;
    @BindView(R.id.llFramThird)
    public LinearLayout llFramThird;
    @BindView(R.id.imgFramFirst)
    public ImageView imgFramFirst;
    @BindView(R.id.imgFramSecond)
    public ImageView imgFramSecond;
    @BindView(R.id.imgFramThird)
    public ImageView imgFramThird;


    @BindView(R.id.llResolutionFirst)
    public LinearLayout llResolutionFirst;
    @BindView(R.id.llResolutionSecond)
    public LinearLayout llResolutionSecond;
    @BindView(R.id.llResolutionThird)
    public LinearLayout llResolutionThird;
    @BindView(R.id.imgResolutionFirst)
    public ImageView imgResolutionFirst;
    @BindView(R.id.imgResolutionSecond)
    public ImageView imgResolutionSecond;
    @BindView(R.id.imgResolutionThird)
    public ImageView imgResolutionThird;


    @BindView(R.id.llRatioFirst)
    public LinearLayout llRatioFirst;
    @BindView(R.id.llRatioSecond)
    public LinearLayout llRatioSecond;
    @BindView(R.id.llRatioThird)
    public LinearLayout llRatioThird;
    @BindView(R.id.llRatioForth)
    public LinearLayout llRatioForth;
    @BindView(R.id.imgRatioFirst)
    public ImageView imgRatioFirst;
    @BindView(R.id.imgRatioSecond)
    public ImageView imgRatioSecond;
    @BindView(R.id.imgRatioThird)
    public ImageView imgRatioThird;
    @BindView(R.id.imgRatioForth)
    public ImageView imgRatioForth;


    @BindView(R.id.llRoatationFirst)
    public LinearLayout llRoatationFirst;
    @BindView(R.id.llRoatationSecond)
    public LinearLayout llRoatationSecond;
    @BindView(R.id.llRoatationThird)
    public LinearLayout llRoatationThird;
    @BindView(R.id.llRoatationForth)
    public LinearLayout llRoatationForth;
    @BindView(R.id.imgRoatationFirst)
    public ImageView imgRoatationFirst;
    @BindView(R.id.imgRoatationSecond)
    public ImageView imgRoatationSecond;
    @BindView(R.id.imgRoatationThird)
    public ImageView imgRoatationThird;
    @BindView(R.id.imgRoatationForth)
    public ImageView imgRoatationForth;


    @BindView(R.id.llSpeedFirst)
    public LinearLayout llSpeedFirst;
    @BindView(R.id.llSpeedSecond)
    public LinearLayout llSpeedSecond;
    @BindView(R.id.llSpeedThird)
    public LinearLayout llSpeedThird;
    @BindView(R.id.imgSpeedFirst)
    public ImageView imgSpeedFirst;
    @BindView(R.id.imgSpeedSecond)
    public ImageView imgSpeedSecond;
    @BindView(R.id.imgSpeedThird)
    public ImageView imgSpeedThird;


    /**
     * Per-job state. sourceUri and outputFile are set on each start click, and outputFile is read
     * again by onTranscodeCompleted. transcodeTask is what a second click cancels, and transcoding
     * decides which of those two things the button does.
     */
    public Uri sourceUri;
    public File outputFile;
    public TrackStrategy transcodeConfig;
    public Future<Void> transcodeTask;
    public long startTime;
    public TextView transcodeButton;
    public ProgressBar progressBar;
    public boolean transcoding;

    /**
     * This is the shared end state for completed, canceled and failed jobs. Success fills the bar
     * to its max of 1000, and any other outcome empties it. Clearing transcoding is what lets the
     * next button click start a new job instead of calling cancel again.
     */
    public final void setProgressComplete(boolean success) {
        progressBar.setIndeterminate(false);
        progressBar.setProgress(success ? 1000 : 0);
        transcoding = false;
    }

    public final void buildTranscodeConfig() {
        // The resizers run in the order they are added: the ratio step first, then the scale step.
        // For example, a resolutionScale of 0.5 turns a 1280x720 frame into 640x360 after the
        // ratio step has set its shape.
        MultiResizer chain = new MultiResizer();
        // An aspectRatio of 0 is the "keep source" choice and adds an identity step instead of a
        // ratio resizer.
        chain.addResizer(aspectRatio > 0
                ? new AspectRatioResizer(aspectRatio)
                : new PassThroughResizer());
        chain.addResizer(new FractionResizer(resolutionScale));
        // An unknown bit rate lets the strategy estimate one from the output size and frame rate.
        transcodeConfig = new DefaultVideoStrategy.Builder(chain)
                .frameRate(frameRate)
                .bitRate(DefaultVideoStrategy.BITRATE_UNKNOWN)
                .keyFrameInterval(3.0F)
                .mimeType("video/avc")
                .build();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.setLogLevel(Logger.LEVEL_VERBOSE);
        // setContentView must run before ButterKnife.bind, because the binding looks up every
        // annotated view in the content view. The bound fields are used immediately below.
        setContentView(R.layout.activity_gif_compress);
        ButterKnife.bind(this);
        txtScreenTitle.setText("GIF Compressor");


        // If the extra is absent, sourcePath is null, and the start button then does nothing
        // because of its null check.
        sourcePath = getIntent().getStringExtra("path");

        txtFileName.setText(new File(sourcePath).getName());

        // human-readable size of the source file
        long length = new File(sourcePath).length();
        String fileSize;
        if (length <= 0) {
            fileSize = "0";
        } else {
            String[] units = {"B", "KB", "MB", "GB", "TB"};
            // The integer part of log base 1024 picks the unit. For example, 1,536,000 bytes gives
            // log10 6.19 / 3.01 = 2.05, so 2 and "MB". Then 1,536,000 / 1,048,576 = 1.46, which
            // the format prints as "1.5 MB".
            int digitGroups = (int) (Math.log10(length) / Math.log10(1024));
            fileSize = new DecimalFormat("#,##0.#").format(length / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
        txtFileSize.setText(fileSize);

        // Every option row shares this activity as its listener. onClick tells the rows apart by
        // view id.
        llFramFirst.setOnClickListener(this);
        llFramSecond.setOnClickListener(this);
        llFramThird.setOnClickListener(this);

        llResolutionFirst.setOnClickListener(this);
        llResolutionSecond.setOnClickListener(this);
        llResolutionThird.setOnClickListener(this);

        llRatioFirst.setOnClickListener(this);
        llRatioSecond.setOnClickListener(this);
        llRatioThird.setOnClickListener(this);
        llRatioForth.setOnClickListener(this);

        llRoatationFirst.setOnClickListener(this);
        llRoatationSecond.setOnClickListener(this);
        llRoatationThird.setOnClickListener(this);
        llRoatationForth.setOnClickListener(this);

        llSpeedFirst.setOnClickListener(this);
        llSpeedSecond.setOnClickListener(this);
        llSpeedThird.setOnClickListener(this);


        transcodeButton = findViewById(R.id.button);
        transcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button starts a job when idle and cancels the running one otherwise.
                // transcoding stays true after a cancel until onTranscodeCanceled or onTranscodeFailed clears it.
                if (!transcoding) {
                    if (sourcePath != null) {
                        sourceUri = Uri.fromFile(new File(sourcePath));


                        try {
                            String root = Environment.getExternalStorageDirectory().toString();
                            // The output goes into a Compress folder named after the app, under
                            // the external storage root. mkdirs creates any missing parent
                            // folders.
                            File myDir = new File(root + "/" + getResources().getString(R.string.app_name) + "/Compress");

                            if (!myDir.isDirectory()) {
                                myDir.mkdirs();
                            }
                            // createTempFile adds a unique part between the prefix and the ".mp4"
                            // suffix, so each run writes a new file and never overwrites an
                            // earlier result.
                            outputFile = File.createTempFile("transcode_test", ".mp4", new File(root + "/" + getResources().getString(R.string.app_name) + "/Compress"));
                        } catch (IOException e) {
                            // This return comes before transcoding is set, so after the toast the
                            // button is still idle and a later click retries.
                            Toast.makeText(GIFCompressActivity.this, "Failed to create temporary file.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The clock start and the busy flag are set before transcode() is called,
                        // so a click that arrives while the job is being set up takes the cancel
                        // branch.
                        startTime = SystemClock.uptimeMillis();
                        transcoding = true;
                        TranscoderOptions.Builder request = Transcoder.into(new DefaultDataSink(outputFile.getAbsolutePath()));
                        if (sourceUri != null) {
                            request.addDataSource(new UriDataSource(GIFCompressActivity.this, sourceUri));
                        }
                        // Listener calls come on this thread's looper (the UI thread), so
                        // onTranscodeProgress and onTranscodeCompleted can touch views directly.
                        request.setListener(GIFCompressActivity.this);
                        request.setVideoTrackStrategy(transcodeConfig);
                        // Rotation and speed are read here at click time, not baked into
                        // transcodeConfig. That is why their selectors do not call
                        // buildTranscodeConfig. selectRotation only sets 0, 90, 180 or 270, the
                        // values the transcoder accepts.
                        request.setVideoRotation(rotationDegrees);
                        request.setSpeed(playbackSpeed);
                        // The returned Future is kept only so that the else branch can cancel it.
                        // transcode() returns while the work continues elsewhere.
                        transcodeTask = request.transcode();
                    }
                } else {
                    transcodeTask.cancel(true);
                }
            }
        });
        transcoding = false;

        progressBar = findViewById(R.id.progress);
        // A max of 1000 gives onTranscodeProgress one-tenth-percent steps.
        progressBar.setMax(1000);
        // This builds the strategy once at startup, so a click before any option is touched still
        // has a non-null transcodeConfig built from the default fields.
        buildTranscodeConfig();
    }

    @Override
    public void onTranscodeCompleted(int successCode) {
        SystemClock.uptimeMillis();
        // The bar is marked done before the preview is built, so the busy flag is clear even if
        // the dialog cannot be shown.
        setProgressComplete(true);

        // The authority must match a FileProvider declared for the app; otherwise getUriForFile
        // throws IllegalArgumentException. The content URI goes to the dialog together with the
        // plain path.
        Uri uri = FileProvider.getUriForFile(this, "com.ralmedex.converter.provider", outputFile);
        FileUtils.scanMediaFile(this, outputFile);

        PreviewDialog previewDialog = new PreviewDialog(String.valueOf(outputFile.getAbsolutePath()), uri, "video");
        previewDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Removing any fragment already tagged "dialog" in the same transaction keeps at most one
        // preview on screen. addToBackStack lets Back pop the dialog.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.addToBackStack(null);
        try {
            previewDialog.show(fragmentTransaction, "dialog");
        } catch (IllegalStateException e) {
            // state already saved; the preview is skipped
        }
    }

    @Override
    public void onTranscodeCanceled() {
        // Cancel resets the bar to 0 and clears the busy flag. The temp output file created on the
        // start click stays where it was written.
        setProgressComplete(false);
    }

    /**
     * Index 0, 1 or 2 maps to 24, 30 or 60 fps, and exactly one icon is marked selected. Any other
     * index changes neither the field nor the icons, but the strategy is still rebuilt from the
     * unchanged fields.
     */
    public void selectFrameRate(int val) {

        switch (val) {
            case 0:
                frameRate = 24;
                imgFramFirst.setImageResource(R.drawable.ic_selected);
                imgFramSecond.setImageResource(R.drawable.ic_unselected);
                imgFramThird.setImageResource(R.drawable.ic_unselected);
                break;
            case 1:
                frameRate = 30;
                imgFramFirst.setImageResource(R.drawable.ic_unselected);
                imgFramSecond.setImageResource(R.drawable.ic_selected);
                imgFramThird.setImageResource(R.drawable.ic_unselected);
                break;
            case 2:
                frameRate = 60;
                imgFramFirst.setImageResource(R.drawable.ic_unselected);
                imgFramSecond.setImageResource(R.drawable.ic_unselected);
                imgFramThird.setImageResource(R.drawable.ic_selected);
                break;
        }
        buildTranscodeConfig();
    }

    public void selectAspectRatio(int val) {

        switch (val) {
            case 0:
                aspectRatio = 0;
                imgRatioFirst.setImageResource(R.drawable.ic_selected);
                imgRatioSecond.setImageResource(R.drawable.ic_unselected);
                imgRatioThird.setImageResource(R.drawable.ic_unselected);
                imgRatioForth.setImageResource(R.drawable.ic_unselected);
                break;
            case 1:
                // The cast applies to 16 before the division, so the result is about 1.778.
                // Without the cast, integer division would give 1. Index 2 likewise gives about
                // 1.333, and index 3 gives 1.0.
                aspectRatio = (float) 16 / 9;
                imgRatioFirst.setImageResource(R.drawable.ic_unselected);
                imgRatioSecond.setImageResource(R.drawable.ic_selected);
                imgRatioThird.setImageResource(R.drawable.ic_unselected);
                imgRatioForth.setImageResource(R.drawable.ic_unselected);
                break;
            case 2:
                aspectRatio = (float) 4 / 3;
                imgRatioFirst.setImageResource(R.drawable.ic_unselected);
                imgRatioSecond.setImageResource(R.drawable.ic_unselected);
                imgRatioThird.setImageResource(R.drawable.ic_selected);
                imgRatioForth.setImageResource(R.drawable.ic_unselected);
                break;
            case 3:
                aspectRatio = (float) 1 / 1;
                imgRatioFirst.setImageResource(R.drawable.ic_unselected);
                imgRatioSecond.setImageResource(R.drawable.ic_unselected);
                imgRatioThird.setImageResource(R.drawable.ic_unselected);
                imgRatioForth.setImageResource(R.drawable.ic_selected);
                break;
        }
        buildTranscodeConfig();
    }

    /**
     * Index 0, 1 or 2 sets a scale factor of 1, 0.5 or about 0.333 for both sides of the frame;
     * for example, 1920x1080 at index 2 becomes 640x360. The cast in case 2 avoids integer
     * division, which would give 0.
     */
    public void selectResolution(int val) {

        switch (val) {
            case 0:
                resolutionScale = 1;
                imgResolutionFirst.setImageResource(R.drawable.ic_selected);
                imgResolutionSecond.setImageResource(R.drawable.ic_unselected);
                imgResolutionThird.setImageResource(R.drawable.ic_unselected);
                break;
            case 1:
                resolutionScale = 0.5f;
                imgResolutionFirst.setImageResource(R.drawable.ic_unselected);
                imgResolutionSecond.setImageResource(R.drawable.ic_selected);
                imgResolutionThird.setImageResource(R.drawable.ic_unselected);
                break;
            case 2:
                resolutionScale = (float) 1 / 3;
                imgResolutionFirst.setImageResource(R.drawable.ic_unselected);
                imgResolutionSecond.setImageResource(R.drawable.ic_unselected);
                imgResolutionThird.setImageResource(R.drawable.ic_selected);
                break;
        }
        buildTranscodeConfig();

    }

    /**
     * Index n maps to n × 90 degrees, and the matching icon is marked. Nothing is rebuilt here.
     */
    public void selectRotation(int val) {

        switch (val) {
            case 0:
                rotationDegrees = 0;
                imgRoatationFirst.setImageResource(R.drawable.ic_selected);
                imgRoatationSecond.setImageResource(R.drawable.ic_unselected);
                imgRoatationThird.setImageResource(R.drawable.ic_unselected);
                imgRoatationForth.setImageResource(R.drawable.ic_unselected);
                break;
            case 1:
                rotationDegrees = 90;
                imgRoatationFirst.setImageResource(R.drawable.ic_unselected);
                imgRoatationSecond.setImageResource(R.drawable.ic_selected);
                imgRoatationThird.setImageResource(R.drawable.ic_unselected);
                imgRoatationForth.setImageResource(R.drawable.ic_unselected);
                break;
            case 2:
                rotationDegrees = 180;
                imgRoatationFirst.setImageResource(R.drawable.ic_unselected);
                imgRoatationSecond.setImageResource(R.drawable.ic_unselected);
                imgRoatationThird.setImageResource(R.drawable.ic_selected);
                imgRoatationForth.setImageResource(R.drawable.ic_unselected);
                break;
            case 3:
                rotationDegrees = 270;
                imgRoatationFirst.setImageResource(R.drawable.ic_unselected);
                imgRoatationSecond.setImageResource(R.drawable.ic_unselected);
                imgRoatationThird.setImageResource(R.drawable.ic_unselected);
                imgRoatationForth.setImageResource(R.drawable.ic_selected);
                break;
        }

    }

    /**
     * Index 0, 1 or 2 sets speed 0.5, 1 or 2. A factor of 2 plays the video twice as fast, so a 10
     * s clip comes out at about 5 s. Like rotation, speed is read only at start time, so no
     * rebuild is needed.
     */
    public void selectSpeed(int val) {

        switch (val) {
            case 0:
                playbackSpeed = (float) 1 / 2;
                imgSpeedFirst.setImageResource(R.drawable.ic_selected);
                imgSpeedSecond.setImageResource(R.drawable.ic_unselected);
                imgSpeedThird.setImageResource(R.drawable.ic_unselected);
                break;
            case 1:
                playbackSpeed = 1;
                imgSpeedFirst.setImageResource(R.drawable.ic_unselected);
                imgSpeedSecond.setImageResource(R.drawable.ic_selected);
                imgSpeedThird.setImageResource(R.drawable.ic_unselected);
                break;
            case 2:
                playbackSpeed = (float) 2;
                imgSpeedFirst.setImageResource(R.drawable.ic_unselected);
                imgSpeedSecond.setImageResource(R.drawable.ic_unselected);
                imgSpeedThird.setImageResource(R.drawable.ic_selected);
                break;
        }
    }

    @OnClick(R.id.imgBack)
    public void back() {
        // finish comes first, and then the activity is passed to Logger4.finishTransition.
        this.finish();
        Logger4.finishTransition(GIFCompressActivity.this);
    }

    @Override
    public void onTranscodeProgress(double progress) {
        // A negative value marks progress as unknown and switches the bar to its spinning mode.
        if (progress < 0) {
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setIndeterminate(false);
            // The fraction is scaled to the bar's max of 1000. For example, 0.4567 × 1000 = 456.7,
            // which rounds to 457.
            int percent = (int) Math.round(progress * 1000);
            progressBar.setProgress(percent);
        }
    }

    @Override
    public void onTranscodeFailed(@NonNull Throwable exception) {
        exception.getMessage();
        // A failure ends the job the same way a cancel does: the bar goes back to 0 and the button
        // returns to starting jobs.
        setProgressComplete(false);
    }

    @Override
    public void onClick(View v) {
        // Each option row maps to its selector and index. Clicks from any other view that shares
        // this listener fall through without effect.
        switch (v.getId()) {
            case R.id.llFramFirst:
                selectFrameRate(0);
                break;
            case R.id.llFramSecond:
                selectFrameRate(1);
                break;
            case R.id.llFramThird:
                selectFrameRate(2);
                break;
            case R.id.llResolutionFirst:
                selectResolution(0);
                break;
            case R.id.llResolutionSecond:
                selectResolution(1);
                break;
            case R.id.llResolutionThird:
                selectResolution(2);
                break;
            case R.id.llRatioFirst:
                selectAspectRatio(0);
                break;
            case R.id.llRatioSecond:
                selectAspectRatio(1);
                break;
            case R.id.llRatioThird:
                selectAspectRatio(2);
                break;
            case R.id.llRatioForth:
                selectAspectRatio(3);
                break;
            case R.id.llRoatationFirst:
                selectRotation(0);
                break;
            case R.id.llRoatationSecond:
                selectRotation(1);
                break;
            case R.id.llRoatationThird:
                selectRotation(2);
                break;
            case R.id.llRoatationForth:
                selectRotation(3);
                break;
            case R.id.llSpeedFirst:
                selectSpeed(0);
                break;
            case R.id.llSpeedSecond:
                selectSpeed(1);
                break;
            case R.id.llSpeedThird:
                selectSpeed(2);
                break;
        }

    }
}
