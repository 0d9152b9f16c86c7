/*
 * Converts text to a PDF in the background and updates the host screen around the work.
 * onPreExecute shows a progress dialog, doInBackground calls the converter with the context,
 * settings and output path, and any exception clears the success flag. onPostExecute dismisses the
 * dialog and then either shows a success snackbar, registers the file with the media scanner and
 * opens a preview dialog, or shows an error snackbar. The host must be a TextToPdfActivity,
 * because each UI step casts it to one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.TextToPdfActivity;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;

public class PdfCreationTask extends AsyncTask<Object, Object, Object> {

    public boolean success;
    public final PdfConverter converter;
    public final ConversionSettings settings;
    public final String outputPath;
    public final PdfCreationHost hostActivity;
    public Context appContext;

    public PdfCreationTask(Context appContext, PdfConverter converter, ConversionSettings settings, String pdfPath, PdfCreationHost activity) {
        this.converter = converter;
        this.settings = settings;
        this.outputPath = pdfPath;
        this.hostActivity = activity;
        this.appContext = appContext;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // Reset on each run so an earlier failure does not carry over; only doInBackground clears
        // it.
        success = true;

        // Any other PdfCreationHost fails here with ClassCastException.
        TextToPdfActivity textToPdfActivity = (TextToPdfActivity) hostActivity;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(textToPdfActivity);
        builder.customView(R.layout.lottie_anim_dialog, false);
        // Stored on the activity so onPostExecute can dismiss it.
        textToPdfActivity.progressDialog = new MaterialDialog(builder);
        textToPdfActivity.progressDialog.show();
    }


    @Override
    public Object doInBackground(Object[] objects) {
        try {
            converter.convert(appContext, settings, outputPath);
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);

        TextToPdfActivity textToPdfActivity = (TextToPdfActivity) hostActivity;

        // The null and isShowing checks skip a dialog that was never created or is already closed.
        if (textToPdfActivity.progressDialog != null && textToPdfActivity.progressDialog.isShowing()) {
            textToPdfActivity.progressDialog.dismiss();
        }

        if (success) {

            Snackbar.make(textToPdfActivity.findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
            textToPdfActivity.mSelectFile.setText(R.string.select_text_file);
            FileUtils.scanMediaFile(textToPdfActivity, new File(textToPdfActivity.pdfPath));
            // A content URI from FileProvider lets the preview open the file through the app's
            // declared provider authority.
            Uri photoURI = FileProvider.getUriForFile(textToPdfActivity, "com.ralmedex.converter.provider", new File(textToPdfActivity.pdfPath));
            DialogFragment previewDialog = new PreviewDialog(textToPdfActivity.pdfPath, photoURI, "pdf");
            previewDialog.setCancelable(false);
            FragmentTransaction ft = textToPdfActivity.getSupportFragmentManager().beginTransaction();
            // An earlier fragment tagged "dialog" is removed in the same transaction, so one
            // preview at most is shown.
            Fragment prev = textToPdfActivity.getSupportFragmentManager().findFragmentByTag("dialog");

            if (prev != null) {
                ft.remove(prev);
            }
            // With the transaction on the back stack, Back undoes it and removes the preview.
            ft.addToBackStack(null);
            // Show the preview dialog
            try {
                previewDialog.show(ft, "dialog");
            } catch (IllegalStateException e)
            {

            }

            // Both outcomes disable the create button and reset textFileUri and filePicked.
            textToPdfActivity.mCreateTextPdf.setEnabled(false);
            textToPdfActivity.textFileUri = null;
            textToPdfActivity.filePicked = 0;
            // Font and page colors go back to their saved defaults, black and white when none are
            // stored.
            textToPdfActivity.fontColor = textToPdfActivity.preferences.getInt("DefaultFontColor", Color.BLACK);
            textToPdfActivity.pageColor = textToPdfActivity.preferences.getInt("DefaultPageColorTTP", Color.WHITE);
        } else {
            Snackbar.make(textToPdfActivity.findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
            textToPdfActivity.mCreateTextPdf.setEnabled(false);
            textToPdfActivity.textFileUri = null;
            textToPdfActivity.filePicked = 0;
        }
    }
}
