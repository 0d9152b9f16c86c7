/*
 * Runs as an AsyncTask. onPreExecute tells the callback the export has started. doInBackground
 * loads the PDF, fingerprints every page, drops each page whose fingerprint was seen before and
 * saves the result. onPostExecute then reports the outcome together with the saved path.
 * outputPath is set on the background thread and read on the main thread afterwards, and it stays
 * null when nothing was saved. The first page with a given fingerprint is always kept.
 */
package unnamed;

import android.os.AsyncTask;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Removes the pages of a PDF that repeat an earlier page (same size, rotation, content and
 * images), with pdfbox-android, and writes the rest to NAME_no_duplicates.pdf beside it. It
 * reports success only when a page was removed.
 */
public class RemovePagesTask extends AsyncTask<Void, Void, Boolean> {
    public final String pdfPath;
    public final ExportCallback callback;
    public String outputPath;

    public RemovePagesTask(String pdfPath, ExportCallback callback) {
        this.pdfPath = pdfPath;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        callback.onExportStarted();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        if (pdfPath == null) {
            return false;
        }
        // try-with-resources closes the document on every path, including the early false return.
        try (PDDocument document = PDDocument.load(new File(pdfPath))) {
            Set<String> seen = new HashSet<>();
            List<Integer> repeats = new ArrayList<>();
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // Set.add returns false for a fingerprint already present, so only second and
                // later copies are recorded. For example, pages 0, 1 and 2 where 0 and 2 match
                // record only index 2.
                if (!seen.add(signature(document.getPage(i)))) {
                    repeats.add(i);
                }
            }
            if (repeats.isEmpty()) {
                return false;
            }
            // Removing from the highest index down keeps the stored indices valid; removing index
            // 1 first would shift page 3 to index 2.
            for (int i = repeats.size() - 1; i >= 0; i--) {
                document.removePage(repeats.get(i));
            }
            String name = PdfFiles.getFileName(pdfPath);
            int dot = name.lastIndexOf('.');
            // Strips the last extension only when the dot is not the first character. So scan.pdf
            // becomes scan_no_duplicates.pdf, while .pdf is kept whole and gets the suffix
            // appended.
            outputPath = PdfFiles.getParentPath(pdfPath) + (dot > 0 ? name.substring(0, dot) : name) + "_no_duplicates.pdf";
            document.save(outputPath);
            return true;
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean removed) {
        callback.onExportFinished(removed, outputPath);
    }

    /** A digest of what a page shows: its box, rotation, content stream and image streams. */
    public static String signature(PDPage page) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The box and rotation go into the fingerprint, so identical content on pages of a
        // different size or rotation stays distinct.
        digest.update((page.getMediaBox() + "/" + page.getRotation()).getBytes());
        try (InputStream contents = page.getContents()) {
            update(digest, contents);
        }
        PDResources resources = page.getResources();
        if (resources != null) {
            for (COSName name : resources.getXObjectNames()) {
                PDXObject object = resources.getXObject(name);
                // The resource name is hashed along with its stream, so the same bytes under
                // different names give different fingerprints.
                digest.update(name.getName().getBytes());
                try (InputStream stream = object.getStream().createInputStream()) {
                    update(digest, stream);
                }
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Writes each byte as two lower-case hex digits, giving 64 characters for SHA-256.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static void update(MessageDigest digest, InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        // Feeds the stream in 8 KB chunks, stopping when read returns no more bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            digest.update(buffer, 0, n);
        }
    }
}
