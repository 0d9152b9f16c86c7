/*
 * Rotates every page of a PDF by an angle picked in a dialog, saves the result as a new file
 * beside the source and previews it. rotateFile reads the angle and builds the output name, then
 * applyRotation edits each page, writes the copy, shows a snackbar and a preview dialog, and
 * refreshes the file list through the callback. A failure during rotation or the refresh shows an
 * error snackbar and yields false.
 */
package unnamed;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.ViewFilesAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class PdfRotator {

  public final AppCompatActivity activity;
  public final SparseIntArray rotationByButtonId;


  public PdfRotator(AppCompatActivity activity) {
    this.activity = activity;

    PreferenceManager.getDefaultSharedPreferences(activity);

    // Maps each radio button id to its angle; an id absent from the map, such as when no button is
    // checked, reads back as 0.
    rotationByButtonId = new SparseIntArray();
    rotationByButtonId.put(R.id.deg90, 90);
    rotationByButtonId.put(R.id.deg180, 180);
    rotationByButtonId.put(R.id.deg270, 270);
  }




  public void rotateFile(final String path,
                  final FileActionCallback updateCallback, MaterialDialog rotationDialog, DialogAction which) {
    RadioGroup rotationGroup = (RadioGroup) rotationDialog.builder.customView
      .findViewById(R.id.rotation_angle);
    final int rotationAngle
      = rotationByButtonId.get(rotationGroup.getCheckedRadioButtonId());
    // Output name is the parent path plus the formatted resource string filled with the base name,
    // the angle and the extension. The file name must contain a '.', because lastIndexOf would
    // give -1 and substring would throw.
    String newFileName = PdfFiles.getParentPath(path) +
      String.format(
        activity.getString(R.string.rotated_file_name),
        PdfFiles.getFileName(path).substring(0,
          PdfFiles.getFileName(path).lastIndexOf('.')),
        Integer.toString(rotationAngle),
        activity.getString(R.string.pdf_ext)
      );

    applyRotation(rotationAngle, path, newFileName, updateCallback);
  }

  public final boolean applyRotation(int rotationAngle, String path, String newFileName,
                                FileActionCallback updateCallback) {
    try {
      PdfDocument pdf = new PdfDocument(path, null);
      int count = pdf.getNumberOfPages();

      // go through all pages and set a new rotation angle in each
      for (int i = 1; i <= count; i++) {
        // Pages are numbered from 1 to count inclusive.
        PdfDictionary pageDict = pdf.getPageDictionary(i);

        FloatSpacer currentDegInDict = pageDict.getAsNumber(PdfName.ROTATE);
        if (currentDegInDict == null)
          pageDict.put(PdfName.ROTATE, new FloatSpacer(rotationAngle));
        else {
          // if there is an old value, we must add then new one, to the old one.
          int currentDeg = (int) currentDegInDict.value;
          // Adds to the existing angle modulo 360, so 270 already set plus 90 stores 0.
          pageDict.put(PdfName.ROTATE, new FloatSpacer((currentDeg + rotationAngle) % 360));
        }
      }

      // The stamper writes the edited document to the new file and is closed before the source
      // document.
      new PdfStamperWriter(pdf, new FileOutputStream(newFileName)).close();
      pdf.close();

      Snackbar.make(                      activity.findViewById(android.R.id.content),
                        R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();

             Uri URI =FileProvider.getUriForFile(activity, "com.ralmedex.converter.provider", new File( newFileName));

            DialogFragment newFragment;
            newFragment = new PreviewDialog(newFileName,URI,"pdf");
            newFragment.setCancelable(false);

            // An earlier fragment tagged "dialog" is removed in the same transaction so that only
            // one preview shows.
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
              ft.remove(prev);
            }
            ft.addToBackStack(null);

            // An IllegalStateException from show is swallowed, so the method still goes on to the
            // refresh.
            try {
              newFragment.show(ft, "dialog");
            }
            catch (IllegalStateException ignored) {
            }

    } catch (Exception e) {
      e.printStackTrace();
      MathStringHelpers.showSnackbar(
              Objects.requireNonNull(activity),
              android.R.id.content,
              R.string.encrypted_pdf,
              Snackbar.LENGTH_LONG);
      return false;
    }


      // The callback must be a ViewFilesAdapter; this cast is outside both try blocks, so any
      // other type throws instead of returning false.
      ViewFilesAdapter adapter = (ViewFilesAdapter) updateCallback;
      try {
        adapter.refreshFiles();
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        MathStringHelpers.showSnackbar(
                Objects.requireNonNull(activity),
                android.R.id.content,
                R.string.encrypted_pdf,
                Snackbar.LENGTH_LONG);
      }
      // Reached only when the refresh threw.
      return false;
    }

}
