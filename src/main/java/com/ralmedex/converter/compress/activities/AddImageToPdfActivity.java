/*
 * Builds a new PDF from one picked PDF plus picked images. The picker results land in pdfUri and
 * the images list. create() reads both, copies the PDF through PdfStamperWriter on a worker thread
 * and appends a page per image through addImagePage, then returns to the UI thread to show the
 * outcome. pdfFile is set only after a successful run, and the view button opens it.
 */
package com.ralmedex.converter.compress.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.io.StreamUtil;
import com.itextpdf.text.pdf.PdfStamper;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.PdfDocument;
import unnamed.PdfStamperWriter;
import unnamed.PdfPages;
import unnamed.UriPathHelper;

/**
 * "Add Images": the user picks a PDF and some images; the new PDF has the PDF's pages followed by
 * one page per image, in the app folder's PDFfiles.
 */
public class AddImageToPdfActivity extends BaseActivity {
    /**
     * Request codes that let onActivityResult tell a PDF pick from an image pick.
     */
    public static final int PICK_PDF = 10;
    public static final int PICK_IMAGES = 11;
    /**
     * Grows with every image pick and is never cleared, so picks add up; picking the same image
     * twice adds it twice and gives it two pages.
     */
    public final ArrayList<Uri> images = new ArrayList<>();
    public Uri pdfUri;
    public File pdfFile;
    public TextView txtSelectFile;
    public TextView txtImages;
    public TextView btnCreate;
    public TextView btnViewPdf;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_image_to_pdf);
        ((TextView) findViewById(R.id.txtScreenTitle)).setText("Add Images");
        txtSelectFile = findViewById(R.id.txtSelectFile);
        txtImages = findViewById(R.id.tvNoOfImages);
        btnCreate = findViewById(R.id.pdfCreate);
        btnViewPdf = findViewById(R.id.view_pdf);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        findViewById(R.id.selectFile).setOnClickListener(v -> pick("application/pdf", false, PICK_PDF));
        findViewById(R.id.addImages).setOnClickListener(v -> pick("image/*", true, PICK_IMAGES));
        btnCreate.setOnClickListener(v -> create());
        btnViewPdf.setOnClickListener(v -> PdfPages.view(this, pdfFile));
    }

    /**
     * Opens the system content picker for the given MIME type; multiple decides whether several
     * files may be chosen at once, and requestCode comes back with the result.
     */
    public final void pick(String type, boolean multiple, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no intent, leaves the current selection
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_PDF && data.getData() != null) {
            // A new PDF pick replaces the earlier one.
            pdfUri = data.getData();
            txtSelectFile.setText(PdfPages.baseName(this, pdfUri));
        } else if (requestCode == PICK_IMAGES) {
            // Several picked images arrive as ClipData, while a single one may come only through
            // getData, so both are checked.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    images.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                images.add(data.getData());
            }
            txtImages.setText(images.size() + " images selected");
        }
    }

    public final void create() {
        // Both a PDF and at least one image are required before anything is written.
        if (pdfUri == null || images.isEmpty()) {
            Snackbar.make(findViewById(android.R.id.content), R.string.select_file, Snackbar.LENGTH_LONG).show();
            return;
        }
        // Named after the source PDF: a base name of report gives report_images followed by the
        // pdf_ext string, and FileOutputStream replaces any file already there under that name.
        File output = new File(PdfPages.outputDir(this), PdfPages.baseName(this, pdfUri) + "_images" + getString(R.string.pdf_ext));
        progressBar.setVisibility(View.VISIBLE);
        // Stays disabled until the worker reports back, so a second tap cannot start a parallel
        // run.
        btnCreate.setEnabled(false);
        // The file path is resolved here, before the thread starts, and the thread works only on
        // that path.
        String path = UriPathHelper.getPath(this, pdfUri);
        new Thread(() -> {
            boolean ok = true;
            try {
                PdfDocument reader = new PdfDocument(path, null);
                PdfStamperWriter writer = new PdfStamperWriter(reader, new FileOutputStream(output));
                for (Uri image : images) {
                    // Each image is inserted at one past the page count the reader reports at that
                    // moment.
                    addImagePage(writer.stamper, reader.getNumberOfPages() + 1, image);
                }
                writer.close();
                reader.close();
            } catch (IOException | DocumentException | RuntimeException e) {
                e.printStackTrace();
                ok = false;
            }
            // Copied to a final local because the UI lambda cannot capture ok, which is
            // reassigned.
            boolean done = ok;
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                btnCreate.setEnabled(true);
                if (done) {
                    pdfFile = output;
                    btnViewPdf.setVisibility(View.VISIBLE);
                    Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /** Adds a page at the end showing the image: A4 wide (595 points), as tall as the image's proportions need. */
    public final void addImagePage(PdfStamper stamper, int page, Uri image) throws IOException, DocumentException {
        byte[] bytes;
        try (InputStream in = getContentResolver().openInputStream(image)) {
            bytes = StreamUtil.inputStreamToArray(in);
        }
        Image picture = Image.getInstance(bytes);
        // Keeps the image's aspect ratio at a fixed width: a 1000 x 2000 image gives 595 * 2000 /
        // 1000 = 1190 points, and Math.max keeps the height at least 1 point.
        float height = Math.max(1, 595 * picture.getHeight() / picture.getWidth());
        // The page is made exactly the scaled image's size, so the image fills it with no margin.
        stamper.insertPage(page, new Rectangle(595, height));
        picture.scaleAbsolute(595, height);
        // Placing the image at the lower-left corner, together with the scaling above, makes it
        // cover the whole page.
        picture.setAbsolutePosition(0, 0);
        stamper.getOverContent(page).addImage(picture);
    }
}
