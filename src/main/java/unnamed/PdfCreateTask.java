/*
 * onPreExecute and onPostExecute report to the ExportCallback on the main thread, while
 * doInBackground builds the PDF off it. The config is read only when doInBackground runs; the
 * output path is fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the config's images, one a page, into saveDir/fileName.pdf with iText, then tells the
 * callback whether it worked and where the file is.
 */
public class PdfCreateTask extends AsyncTask<Void, Void, Boolean> {
    public final PdfConfig config;
    public final String saveDir;
    public final ExportCallback callback;
    public final String path;

    public PdfCreateTask(PdfConfig config, String saveDir, ExportCallback callback) {
        this.config = config;
        this.saveDir = saveDir;
        this.callback = callback;
        // Fixed here so onPostExecute reports the same path on success or failure; saveDir "/x"
        // and fileName "scan" give "/x/scan.pdf".
        this.path = new File(saveDir, config.fileName + ".pdf").getAbsolutePath();
    }

    @Override
    public void onPreExecute() {
        callback.onExportStarted();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        Rectangle pageSize = new Rectangle(PageSize.getRectangle(config.pageSize));
        Document document = new Document(pageSize, config.marginLeft, config.marginRight, config.marginTop, config.marginBottom);
        try {
            // The writer must be bound to the document before open, or the pages never reach the
            // file.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(path));
            document.open();
            // Text such as " 80 " is trimmed and parsed; non-numeric text throws
            // NumberFormatException, which the catch turns into false.
            int quality = Integer.parseInt(config.compression.trim());
            int pageNumber = 0;
            for (String imagePath : config.inputImagePaths) {
                // Below 100 each image is decoded and re-encoded as JPEG at that quality; 100 or
                // more hands the original file to iText.
                Image image = quality < 100 ? Image.getInstance(recompress(imagePath, quality)) : Image.getInstance(imagePath);
                if (config.rotation > 0) {
                    image.setRotationDegrees(config.rotation);
                }
                // On A4 (595 x 842 points) with 36-point margins the box is 523 x 770.
                float width = pageSize.getWidth() - config.marginLeft - config.marginRight;
                float height = pageSize.getHeight() - config.marginTop - config.marginBottom;
                // A 4:3 image fitted into 523 x 770 becomes 523 x 392.25, so the centring places
                // it at x 36, y 36 + (770 - 392.25) / 2 = 224.875.
                if ("maintain_aspect_ratio".equals(config.scaleType)) {
                    image.scaleToFit(width, height);
                } else {
                    // Fills the whole box regardless of the image's proportions, so the centring
                    // offsets are zero.
                    image.scaleAbsolute(width, height);
                }
                // centred inside the margins
                image.setAbsolutePosition(config.marginLeft + (width - image.getScaledWidth()) / 2,
                        config.marginBottom + (height - image.getScaledHeight()) / 2);
                // iText ignores newPage on a page that is still empty, so the first image is not
                // preceded by a blank page.
                document.newPage();
                document.add(image);
                pageNumber++;
                if (config.enableNumbering) {
                    // Drawn after the image on the same page, centred horizontally 15 points above
                    // the bottom edge, e.g. "2 of 5".
                    ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                            new Phrase(pageNumber + " of " + config.inputImagePaths.size()),
                            pageSize.getWidth() / 2, 15, 0);
                }
            }
            document.close();
            // An empty image list adds no pages and reports false.
            return pageNumber > 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unreadable image, a bad quality string or a write error,
            // ends the whole export.
            if (document.isOpen()) {
                document.close();
            }
            return false;
        }
    }

    private static byte[] recompress(String imagePath, int quality) {
        // decodeFile returns null for a file it cannot decode; compress then throws, and
        // doInBackground's catch turns that into false.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Recycled as soon as the JPEG bytes exist, so only one decoded bitmap is held at a time.
        bitmap.recycle();
        return out.toByteArray();
    }

    @Override
    public void onPostExecute(Boolean success) {
        callback.onExportFinished(success, path);
    }
}
