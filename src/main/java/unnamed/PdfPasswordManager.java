/*
 * Encrypts PDFs with a user-chosen password and decrypts them again. Each result is written as a
 * new file derived from the source name, then the file list is refreshed, the file is passed to
 * the media scanner and a non-cancelable preview opens. The owner password is a master password
 * kept in default shared preferences. Unlocking first opens the file with that master password and
 * checks the entered text against the user password computed from the file, then falls back to
 * opening the file with the entered password. The password field must be set before
 * onEncryptConfirmed runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.R;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralmedex.converter.compress.adapter.ViewFilesAdapter;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Objects;

public class PdfPasswordManager {
    /**
     * Built once with the custom layout and OK/Cancel buttons; both confirm handlers dismiss it at
     * the end, even after a handled failure.
     */
    public final MaterialDialog passwordDialog;
    public final AppCompatActivity activity;
    public final PdfFiles pathResolver;
    public final SharedPreferences preferences;

    /**
     * User password for the next encryption; encryptPdf calls getBytes on it, so a null value
     * makes onEncryptConfirmed throw a NullPointerException that its catch does not handle.
     */
    public String password;

    public PdfPasswordManager(AppCompatActivity activity) {
        this.activity = activity;
        this.pathResolver = new PdfFiles(this.activity);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity);
        builder.customView(R.layout.custom_dialog, true);
        builder.positiveText(android.R.string.ok);
        this.passwordDialog = new MaterialDialog(builder.negativeText(android.R.string.cancel));
    }

    /**
     * Writes an encrypted copy of the file at imagePath and returns the new path. The given
     * password becomes the user password and the stored master password (generated at random and
     * stored when none is set) becomes the owner password.
     */
    public final String encryptPdf(Context context, String imagePath, String password) throws IOException, DocumentException {
        // Reading the master password first means the first encryption also creates and saves it,
        // so a later unlock can open the file as owner.
        String masterPassword = storedOrNewMasterPassword(preferences);
        // String.replace swaps every occurrence of the extension text, not only a trailing one, so
        // a path containing it elsewhere changes there too.
        String fileName = imagePath.replace(
                activity.getString(com.ralmedex.converter.compress.R.string.pdf_ext),
                activity.getString(com.ralmedex.converter.compress.R.string.encrypted_file));
        String path = pathResolver.makeUniquePath(context, fileName);
        PdfDocument reader = new PdfDocument(imagePath, null);
        PdfStamperWriter stamper = new PdfStamperWriter(reader, new FileOutputStream(path));
        byte[] userpassword = password.getBytes();
        byte[] ownerpassword = masterPassword.getBytes();
        PdfWriterContext writerContext = stamper.writer;
        // These checks run before encryption is set: an append-mode writer, or one whose body
        // already holds more than one entry, raises DocumentException, which onEncryptConfirmed
        // reports as cannot_add_password.
        if (writerContext.appendMode) {
            throw new DocumentException(Messages.get("append.mode.does.not.support.changing.the.encryption.status"));
        }
        if(writerContext.body.size() > 1)
            throw new DocumentException(Messages.get("content.was.already.written.to.the.output"));
        // The permission bits allow printing and copying; encryption is 128-bit AES.
        int permissions = PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY;
        stamper.writer.setEncryption(userpassword, ownerpassword, permissions, PdfWriter.ENCRYPTION_AES_128);
        // The stamper is closed before the reader so the output is completely written while the
        // source is still open.
        stamper.close();
        reader.close();
        new MediaScanner(activity).scan(path, activity.getString(com.ralmedex.converter.compress.R.string.encrypted));
        return path;
    }

    /**
     * Sixteen random bytes encode to a 24-character Base64 string with no line break. apply()
     * updates the in-memory preferences at once and writes to disk in the background, so the next
     * call returns the same value.
     */
    public static String storedOrNewMasterPassword(SharedPreferences preferences) {
        String stored = preferences.getString("master_password", null);
        if (stored == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            stored = Base64.encodeToString(bytes, Base64.NO_WRAP);
            preferences.edit().putString("master_password", stored).apply();
        }
        return stored;
    }

    //confirmation for password input for decrypting files
    public void onUnlockConfirmed(String fileName, FileActionCallback viewFilesAdapter, String[] enteredPassword, View v) {
        // The || short-circuits: when the master-password path succeeds, the entered text is never
        // tried as a file password. The snackbar shows only when both paths return false, and
        // enteredPassword must hold at least one element.
        if (!(decryptWithMasterPassword(fileName, viewFilesAdapter, enteredPassword) || decryptWithPassword(fileName, viewFilesAdapter, enteredPassword))) {
            MathStringHelpers.showSnackbar(Objects.requireNonNull(activity), android.R.id.content, com.ralmedex.converter.compress.R.string.master_password_changed, Snackbar.LENGTH_LONG);
        }
        // Dismissed whether or not decryption succeeded, unless an uncaught runtime exception
        // escapes first.
        passwordDialog.dismiss();
    }

    //confirmation for password input for encrypting files
    public void onEncryptConfirmed(String imagePath, FileActionCallback viewFilesAdapter, View v) {

        try {
            String path = encryptPdf(activity, imagePath, password);
            Snackbar.make(Objects.requireNonNull(activity).findViewById(android.R.id.content),
                    com.ralmedex.converter.compress.R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
             // Get the FileProvider URI for the PDF file
            Uri uri = FileProvider.getUriForFile(activity, "com.ralmedex.converter.provider", new File(path));

            DialogFragment fragment = new PreviewDialog(path,uri,"pdf");

            // Any fragment already tagged dialog is removed in the same transaction, so the new
            // preview takes its place.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);
              fragment.setCancelable(false);
             try {
                // show commits the transaction. An IllegalStateException, such as one from
                // committing after the activity saved its state, is swallowed, so the preview is
                // skipped while the encrypted file stays written.
                fragment.show(transaction, "dialog");
            }catch (IllegalStateException ex){
            }

            // A non-null callback must be a ViewFilesAdapter, or the cast throws
            // ClassCastException, which this catch does not handle.
            if (viewFilesAdapter != null)
                ((ViewFilesAdapter) viewFilesAdapter).refreshFiles();
        } catch (IOException | DocumentException e) {
            // Any encryption failure ends here: the user sees cannot_add_password and no preview
            // opens.
            e.printStackTrace();
            MathStringHelpers.showSnackbar(Objects.requireNonNull(activity), android.R.id.content, com.ralmedex.converter.compress.R.string.cannot_add_password, Snackbar.LENGTH_LONG);
        }
        passwordDialog.dismiss();
    }

    /**
     * Returns true only after writing a decrypted copy. It returns false when the entered text
     * differs from the user password computed from the file, or on an IOException or
     * DocumentException, so onUnlockConfirmed then tries decryptWithPassword.
     */
    public final boolean decryptWithMasterPassword(String imagePath, FileActionCallback viewFilesAdapter, String[] enteredPassword) {
        try {
            // With no stored master password, the literal fallback is tried first as the owner
            // password.
            String masterPassword = preferences.getString("master_password", "PDF Creator");
            PdfDocument  reader;
            try {
                reader = new PdfDocument(imagePath, masterPassword.getBytes());
            } catch (BadPasswordException e) {
                // Files encrypted before a master password was stored have "PDF Creator" as owner.
                reader = new PdfDocument(imagePath, "PDF Creator".getBytes());
            }
            String fileName = imagePath.replace(
                    activity.getResources().getString(com.ralmedex.converter.compress.R.string.pdf_ext),
                    activity.getString(com.ralmedex.converter.compress.R.string.decrypted_file));
            String path = pathResolver.makeUniquePath(activity, fileName);
            // the entered password must match the one computed from the file
            byte[] userPassword = reader.computeUserPassword();
            // Example: if the file was encrypted with user password abc, entering abc gives
            // matching bytes and the copy is written; any other entry returns false before a
            // stamper is created.
            if (Arrays.equals(enteredPassword[0].getBytes(), userPassword)) {
            } else {
                return false;
            }
            // Unlike in encryptPdf, no setEncryption call is made before closing.
            PdfStamperWriter  stamper = new PdfStamperWriter(reader, new FileOutputStream(path));
            stamper.close();
            reader.close();

            // Here the list refreshes before the scan and the snackbar, whereas onEncryptConfirmed
            // refreshes after showing the preview.
            if (viewFilesAdapter != null)
                ((ViewFilesAdapter) viewFilesAdapter).refreshFiles();

            new MediaScanner(activity).scan(path, activity.getString(com.ralmedex.converter.compress.R.string.decrypted));
            Snackbar.make(Objects.requireNonNull(activity).findViewById(android.R.id.content),
                    com.ralmedex.converter.compress.R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();

            Uri uri = FileProvider.getUriForFile(activity, "com.ralmedex.converter.provider", new File(path));
            DialogFragment fragment = new PreviewDialog(path,uri,"pdf");

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);
              fragment.setCancelable(false);
             try {
                fragment.show(transaction, "dialog");
            }catch (IllegalStateException ex){

             }
            return true;
        } catch (IOException | DocumentException e) {
            // In iText, BadPasswordException is an IOException, so a failed fallback open also
            // ends here and yields false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the file with the entered password and writes a decrypted copy. Returns false on
     * IOException or DocumentException; any other exception reaches the caller.
     */
    public final boolean decryptWithPassword(String fileName, FileActionCallback viewFilesAdapter, String[] enteredPassword) {
        try {
            // The entered password goes straight to the reader; a wrong one makes this throw
            // before any output path is chosen.
            PdfDocument  reader = new PdfDocument (fileName, enteredPassword[0].getBytes());
            String path = pathResolver.makeUniquePath(activity, fileName.
                    replace(activity.getResources().getString(com.ralmedex.converter.compress.R.string.pdf_ext),
                            activity.getString(com.ralmedex.converter.compress.R.string.decrypted_file)));

            // From here the flow matches decryptWithMasterPassword: write the copy, refresh, scan,
            // announce and preview.
            PdfStamperWriter  stamper = new PdfStamperWriter(reader, new FileOutputStream(path));
            stamper.close();
            reader.close();

            if (viewFilesAdapter != null)
                 ((ViewFilesAdapter) viewFilesAdapter).refreshFiles();

            new MediaScanner(activity).scan(path, activity.getString(com.ralmedex.converter.compress.R.string.decrypted));
            Snackbar.make(Objects.requireNonNull(activity).findViewById(android.R.id.content),
                    com.ralmedex.converter.compress.R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();

            Uri uri = FileProvider.getUriForFile(activity, "com.ralmedex.converter.provider", new File(path));
            DialogFragment fragment = new PreviewDialog(path,uri,"pdf");

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);
              fragment.setCancelable(false);
             try {
                fragment.show(transaction, "dialog");
            }catch (IllegalStateException ex){

             }

            return true;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
