/*
 * Activity-bound helpers for PDF work: saving bitmaps as PNGs, building unique, base and merged
 * file names, formatting sizes, and creating pick and share intents. Instance methods read string
 * resources and the storage_location preference through the activity and preferences set at
 * construction. The static helpers work on plain strings, files and bitmaps. shareFiles turns
 * files into FileProvider URIs and hands them to shareUris.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PdfFiles {

    public final Activity activity;
    public final SharedPreferences preferences;

    /**
     * Returns the saved path, or null when the bitmap is null, every pixel is -1 (opaque white) or
     * the PNG could not be written. A write error is printed, not rethrown.
     */
    public static String saveBitmapAsPng(String name, Bitmap image) {
        if (image != null) {
            int w = image.getWidth();
            int h = image.getHeight();
            boolean isBlankImage = true;

            // The outer loop tests the flag, so the scan stops at the first pixel that is not -1.
            // A bitmap of zero width or height counts as blank and is not saved.
            for(int x = 0; x < w && isBlankImage; ++x) {
                for(int y = 0; y < h; ++y) {
                    if (image.getPixel(x, y) != -1) {
                        isBlankImage = false;
                        break;
                    }
                }
            }

            if (!isBlankImage) {
                // The PNG goes under the external storage root plus /PDFfiles/, not the
                // storage_location folder. mkdirs runs on every call so that the folder exists
                // before writing.
                File storageDir = new File(Environment.getExternalStorageDirectory().toString() + "/PDFfiles/");
                storageDir.mkdirs();
                String mImageName = name + ".png";
                File file = new File(storageDir, mImageName);
                // A file of the same name is deleted first, so an earlier PNG is replaced.
                if (file.exists()) {
                    file.delete();
                }

                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    boolean written = image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    if (!written) {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                return storageDir + "/" + mImageName;
            }
        }
        return null;
    }

    /**
     * The first check looks only for the file name inside the storage_location folder, but the
     * numbered candidates are tested against the listing of the path's own parent. A counter goes
     * before each occurrence of the pdf_ext string: if that string is X, 'a/bX' tries 'a/b1X',
     * then 'a/b2X', until no listed file matches. With no parent or a null listing, the path comes
     * back unchanged.
     */
    public String makeUniquePath(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        if (!fileExistsInStorage(name, context)) {
            return path;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            File[] listFiles = parent.listFiles();
            if (listFiles != null) {
                List<File> files = Arrays.asList(listFiles);
                int i = 0;
                String candidate;
                do {
                    i++;
                    candidate = path.replace(activity.getString(R.string.pdf_ext), i + activity.getString(R.string.pdf_ext));
                } while (files.contains(new File(candidate)));
                // Rebuilds the last candidate tried, which is the first number absent from the
                // listing.
                path = path.replace(activity.getString(R.string.pdf_ext), i +activity.getResources().getString(R.string.pdf_ext));
            }
        }
        return path;
    }


    /**
     * The folder defaults to the external storage root plus the app name and /PDFfiles/. The name
     * is appended directly, so a stored preference value needs a trailing slash.
     */
    public boolean fileExistsInStorage(String file, Context context) {
        String documentsDirectoryPath = preferences.getString(
                "storage_location",
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                        + context.getResources().getString(R.string.app_name) + "/PDFfiles/");
        File mFile = new File(documentsDirectoryPath + file);
        return mFile.exists();
    }


    public PdfFiles(Activity activity) {
        this.activity = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public static String getParentPath(String fullPath) {
        // The trailing slash is kept: '/a/b.pdf' gives '/a/', and a path with no slash gives an
        // empty string.
        return fullPath.substring(0, fullPath.lastIndexOf("/") + 1);
    }

    public static String getFileName(String path) {
        if (path == null) return null;
        int lastSlash = path.lastIndexOf("/");
        // '/a/b.pdf' gives 'b.pdf'. A path with no slash is returned whole, because lastIndexOf
        // gives -1.
        return lastSlash < path.length() ? path.substring(lastSlash + 1) : null;
    }

    public static String getBaseName(String pdfName) {
        // A name with no slash comes back unchanged, extension included. Otherwise every '.pdf' is
        // removed from the last segment, so '/d/a.pdf' gives 'a'.
        return (pdfName == null || pdfName.lastIndexOf("/") == -1) ? pdfName
                : pdfName.substring(pdfName.lastIndexOf("/") + 1).replace(".pdf", "");
    }

    public static String getFileSizeMb(File fil) {
        double fileSizeAsMb = fil.length() / (double) (1024 * 1024);
        // 1,048,576 bytes gives '1.00 MB'. The default locale decides the decimal separator.
        return String.format("%.2f MB", fileSizeAsMb);
    }

    public Intent createPickFileIntent() {
        String pdfFolderPath = Environment.getExternalStorageDirectory() + "/";
        Intent mediaIntent = new Intent();
        mediaIntent.setAction(Intent.ACTION_GET_CONTENT);
        mediaIntent.setDataAndType(Uri.parse(pdfFolderPath), activity.getString(R.string.pdf_type));
        return Intent.createChooser(mediaIntent, activity.getString(R.string.merge_file_select));
    }

    public String getDisplayName(Uri uri) {
        String uriScheme = uri.getScheme();
        if (uriScheme == null) return null;

        String displayName = null;
        // file URIs give their last path segment, and content URIs give DISPLAY_NAME from the
        // first row. Any other scheme, or an empty or null cursor, gives null.
        if (uriScheme.equals("file")) {
            displayName = uri.getLastPathSegment();

        } else if (uriScheme.equals("content")) {
            Cursor cursor = activity.getContentResolver().query
                    (uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    int columnIndex = cursor.getColumnIndexOrThrow
                            (OpenableColumns.DISPLAY_NAME);
                    cursor.moveToFirst();
                    displayName = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        return displayName;
    }

    public String getMergedFileName(List<String> fileNames) {
        if (fileNames.size() == 0)
            return "";

        StringBuilder mergeNameBuilder = new StringBuilder();
        // Only the last name is used: ['/d/a.pdf', '/d/my.file.pdf'] gives 'my.file' after
        // getBaseName and 'my' after stripExtension, and then the pdf_suffix string is appended.
        String lastFileName = getBaseName(fileNames.get(fileNames.size() - 1));
        String extensionLess = stripExtension(lastFileName);
        mergeNameBuilder.append(extensionLess)
                .append(activity.getString(R.string.pdf_suffix));
        return mergeNameBuilder.toString();
    }

    public final void shareUris(ArrayList<Uri> uris) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.i_have_attached_pdfs_to_this_message));
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("application/pdf");
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share_chooser)));
    }

    public void shareFiles(List<File> arrFiles) {
        ArrayList<Uri> arrayFileUris = new ArrayList<>();
        for (File file : arrFiles) {
            // FileProvider throws IllegalArgumentException for a file outside the paths configured
            // for this authority.
            Uri uriForFile = FileProvider.getUriForFile(activity, "com.ralmedex.converter.provider", file);
            arrayFileUris.add(uriForFile);
        }
        shareUris(arrayFileUris);
    }

    public String stripExtension(String str) {
        if (str == null) return null;
        // The cut is at the last dot: 'a.b.c' gives 'a.b', and '.pdf' gives an empty string.
        int pos = str.lastIndexOf(".");
        if (pos == -1) return str;
        return str.substring(0, pos);
    }
}
