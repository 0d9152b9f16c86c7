package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.IOException;

/** Page-by-page work on a PDF with the framework PdfRenderer, for the PDF tools that make new files from its pages. */
public final class PdfPages {

    public interface PageSink {
        void accept(int index, Bitmap page, int widthPoints, int heightPoints) throws IOException;
    }

    private PdfPages() {
    }

    /** Renders every page, on white, at scale times its size in points, and hands each to sink. */
    public static void render(Context context, Uri pdf, float scale, PageSink sink) throws IOException {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(pdf, "r");
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getWidth() * scale), Math.round(page.getHeight() * scale), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    sink.accept(i, bitmap, page.getWidth(), page.getHeight());
                    bitmap.recycle();
                }
            }
        }
    }

    /** The file name of a picked document, without its extension. */
    public static String baseName(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The folder the PDF tools write to: the app folder's PDFfiles. */
    public static File outputDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/PDFfiles");
        dir.mkdirs();
        return dir;
    }
}
