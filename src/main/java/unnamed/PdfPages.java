/*
 * render feeds pages as bitmaps to a caller's PageSink, baseName and outputDir choose the new
 * file's name and folder, and view opens the result.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.IOException;

/** Page-by-page work on a PDF with the framework PdfRenderer, for the PDF tools that make new files from its pages. */
public final class PdfPages {

    /**
     * Gets the loop index, the rendered bitmap and the page size in points; the bitmap is recycled
     * when accept returns, so it must not be kept.
     */
    public interface PageSink {
        void accept(int index, Bitmap page, int widthPoints, int heightPoints) throws IOException;
    }

    private PdfPages() {
    }

    /**
     * Renders pages, on white, at scale times their size in points, and hands each to sink: every
     * page in turn, or the pages at the indexes of order, in that order.
     */
    public static void render(Context context, Uri pdf, float scale, int[] order, PageSink sink) throws IOException {
        // The descriptor and renderer close when rendering ends or throws.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(pdf, "r");
             PdfRenderer renderer = new PdfRenderer(fd)) {
            // order holds zero-based page indexes and may skip or repeat pages; {2, 0} renders the
            // third page and then the first.
            int count = order == null ? renderer.getPageCount() : order.length;
            for (int i = 0; i < count; i++) {
                // PdfRenderer allows one open page at a time, so each page closes before the next
                // one opens.
                try (PdfRenderer.Page page = renderer.openPage(order == null ? i : order[i])) {
                    // At scale 2, an A4 page of 595 x 842 points gives a 1190 x 1684 bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getWidth() * scale), Math.round(page.getHeight() * scale), Bitmap.Config.ARGB_8888);
                    // render leaves unpainted areas transparent, so the bitmap is filled white
                    // first.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    // The index is i, the position in output order, not the source page index.
                    sink.accept(i, bitmap, page.getWidth(), page.getHeight());
                    bitmap.recycle();
                }
            }
        }
    }

    /** The file name of a picked document, without its extension. */
    public static String baseName(Context context, Uri uri) {
        // Kept when the provider gives no display name.
        String name = uri.getLastPathSegment();
        // A null cursor is skipped, and a non-null one is closed by try-with-resources.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        int dot = name.lastIndexOf('.');
        // "report.final.pdf" gives "report.final"; a name whose only dot is its first character,
        // such as ".pdf", is kept whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Opens a PDF the tools wrote in a viewer app, or says there is none. */
    public static void view(Activity activity, File pdf) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the app's declared FileProvider, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(activity, "com.ralmedex.converter.provider", pdf), activity.getString(R.string.pdf_type));
        // Lets the viewer read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_no_pdf_app, Snackbar.LENGTH_LONG).show();
        }
    }

    /** The folder the PDF tools write to: the app folder's PDFfiles. */
    public static File outputDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/PDFfiles");
        // The result of mkdirs is ignored; the folder is returned whether it existed, was made or
        // could not be made.
        dir.mkdirs();
        return dir;
    }
}
