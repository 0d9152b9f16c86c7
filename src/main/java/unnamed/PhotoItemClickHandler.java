/*
 * Handles taps on files listed in MyChildPhotoActivity. The activity's mode, ocrFlag and
 * compressFlag select the result. In mode 1, a tap opens a crop screen with guidelines, a video,
 * image or GIF compressor, or the converter output screen. Any other mode shows the file in a
 * preview dialog. A NullPointerException raised anywhere in this work is caught and printed, and
 * the tap then does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralmedex.converter.compress.activities.CompressFileActivity;
import com.ralmedex.converter.compress.activities.FilePickUpOutputActivity;
import com.ralmedex.converter.compress.activities.GIFCompressActivity;
import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.adapter.FolderChildePhotoListAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class PhotoItemClickHandler implements FolderChildePhotoListAdapter.ItemClickListener {
    public final MyChildPhotoActivity activity;

    @Override
    public void onItemClick(int position) {
        try {
            String className = activity.className;
            int selectedPosition = activity.position;
            String format = activity.format;

            // Mode 1 opens an action screen for the tapped file; any other mode only previews it.
            if (activity.mode == 1) {
                // ocrFlag is checked first, so the crop screen wins even when compressFlag is also
                // set.
                if (activity.ocrFlag == 1) {
                    CropImageRequest cropImageRequest = PreferenceHelper.createRequest(Uri.fromFile(new File(activity.fileList.get(position))));
                    cropImageRequest.options.guidelines = CropImageView.Guidelines.ON;
                    cropImageRequest.startCropActivity(activity);
                } else if (activity.compressFlag == 1) {
                    Intent compressfiles = new Intent(activity, CompressFileActivity.class);
                    compressfiles.putExtra("type", "Video");
                    compressfiles.putExtra("path", activity.fileList.get(position));
                    activity.startActivity(compressfiles);
                    Logger4.logActivity(activity);
                } else if (activity.compressFlag == 2) {
                    Intent compressfiles = new Intent(activity, CompressFileActivity.class);
                    compressfiles.putExtra("type", "Image");
                    compressfiles.putExtra("path", activity.fileList.get(position));
                    activity.startActivity(compressfiles);
                    Logger4.logActivity(activity);
                }  else if (activity.compressFlag == 3) {
                    Intent compressfiles = new Intent(activity, GIFCompressActivity.class);
                    compressfiles.putExtra("path", activity.fileList.get(position));
                    activity.startActivity(compressfiles);
                    Logger4.logActivity(activity);
                }else {
                    Intent audioconverter = new Intent(activity, FilePickUpOutputActivity.class);
                    audioconverter.putExtra("File", activity.fileList.get(position));
                    audioconverter.putExtra("Formate", activity.format);

                    // This sends the activity's stored position, not the tapped index; the tapped
                    // index only picks the file path.
                    audioconverter.putExtra("position", activity.position);
                    activity.startActivity(audioconverter);
                    Logger4.logActivity(activity);
                }

            } else {
                File file = new File(activity.fileList.get(position));
                Intent intent2 = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // getUriForFile throws IllegalArgumentException unless this authority matches a
                // FileProvider the app declares.
                Uri pdfURI = FileProvider.getUriForFile(activity, "com.ralmedex.converter" + ".provider", file);
                DialogFragment fr = new PreviewDialog(file.getAbsolutePath(), pdfURI,
                        activity.fileType);
                fr.setCancelable(false);

                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                // Any fragment already tagged "dialog" is removed in the same transaction, so only
                // one preview is shown at a time.
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("dialog");

                if (fragment != null) {
                    fragmentTransaction.remove(fragment);
                }
                // Adding the transaction to the back stack lets a Back press pop the preview.
                fragmentTransaction.addToBackStack(null);

                // Showing commits the transaction, which throws IllegalStateException once the
                // activity has saved its state; that case is swallowed, so no preview appears.
                try {
                    fr.show(fragmentTransaction, "dialog");
                } catch (IllegalStateException ignored) {

                }

            }
        } catch (NullPointerException exception) {
            // A NullPointerException from any null activity field or list ends up here; the only
            // effect is the printed stack trace.
            String className = activity.className;
            exception.getLocalizedMessage();
            exception.printStackTrace();
        }
    }

    /**
     * Keeps the activity, whose fields are read fresh on every click.
     */
    public PhotoItemClickHandler(MyChildPhotoActivity activity) {
        this.activity = activity;
    }
}
