/*
 * A countdown whose only work comes at the end: it completes the progress display and shows the
 * share button. It then passes the output file to the media scan and opens a non-cancelable
 * preview dialog for it through a content URI.
 */
package unnamed;

import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralmedex.converter.compress.activities.ConvertImageFileActivity;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;

/**
 * After the image conversion's progress animation, waits a moment, then fills the ring, offers
 * sharing and previews the converted image.
 */
public class ConvertCountdownTimer extends CountDownTimer {
    public final ConvertImageFileActivity activity;

    public ConvertCountdownTimer(ConvertImageFileActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.circular_progress.setProgress(100);
        activity.txtPercentage.setText("100%");
        activity.imgShare.setVisibility(View.VISIBLE);
        // outputDir and outputFileName are joined with no separator, so outputDir must end with
        // one.
        File output = new File(activity.outputDir + activity.outputFileName);
        FileUtils.scanMediaFile(activity, output);
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority.
        Uri uri = FileProvider.getUriForFile(activity, "com.ralmedex.converter.provider", output);
        PreviewDialog preview = new PreviewDialog(output.getAbsolutePath(), uri, "image");
        preview.setCancelable(false);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // An existing dialog fragment with the same tag is removed in the same transaction, so
        // only one preview is shown.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // The back-stack entry lets Back undo the transaction and close the preview.
        ft.addToBackStack(null);
        try {
            // Showing after the activity has saved its state throws IllegalStateException; it is
            // caught so the finished progress display still stands.
            preview.show(ft, "dialog");
        } catch (IllegalStateException ignored) {
            // state already saved; the preview is skipped
        }
    }
}
