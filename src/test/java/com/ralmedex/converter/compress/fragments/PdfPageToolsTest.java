/*
 * Drives the PDF tools opened from tiles of the PDF section. Most tests write a small PDF with one
 * word per page into pdfDir, open a tool by tile position, pick the file and read the outputs back
 * with iText. The section, home screen, folder, PDF maker, picker, text reader, snackbar reader
 * and waiting come from PdfSectionTest. Tile indexes tie each test to the tile order of
 * recyclerViewModifyPDF and recyclerViewMoreOption. Outputs are named from the source plus a
 * suffix such as _2-4, _no_duplicates, _page_1, _reordered or _images.
 */
package com.ralmedex.converter.compress.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.AddImageToPdfActivity;
import com.ralmedex.converter.compress.activities.PdfToImageActivity;
import com.ralmedex.converter.compress.activities.ReOrderActivity;
import com.ralmedex.converter.compress.activities.RearrangePdfPages;
import com.ralmedex.converter.compress.activities.RemovePagesPdfActivity;
import com.ralmedex.converter.compress.activities.SecureGalleryActivity;
import com.ralmedex.converter.compress.activities.SplitePdfActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.PdfFiles;

public class PdfPageToolsTest extends PdfSectionTest {

    @Test
    public void splitMakesOneFilePerRange() throws Exception {
        // One word per page, so each page's text names its number.
        File source = makePdf(new File(pdfDir, "five.pdf"), "one", "two", "three", "four", "five");
        SplitePdfActivity split = openTile(pdfSection.recyclerViewModifyPDF, 1, SplitePdfActivity.class);
        pick(split, split.selectFileButton, source);
        // Picking fills the entry with every page as its own range, each followed by a comma.
        assertEquals("1,2,3,4,5,", split.mSplitConfitEditText.getText().toString());
        // Ranges can be out of order; each becomes its own file, named by the source name and the
        // range text.
        split.mSplitConfitEditText.setText("2-4,1,5");
        split.splitFilesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File range = new File(pdfDir, "five_2-4.pdf");
        assertEquals(3, new PdfReader(range.getPath()).getNumberOfPages());
        assertEquals("two", text(range, 1));
        assertEquals("one", text(new File(pdfDir, "five_1.pdf"), 1));
        assertEquals("five", text(new File(pdfDir, "five_5.pdf"), 1));
    }

    @Test
    public void aBadSplitEntryGetsItsMessageAndWritesNothing() throws Exception {
        File source = makePdf(new File(pdfDir, "three.pdf"), "one", "two", "three");
        SplitePdfActivity split = openTile(pdfSection.recyclerViewModifyPDF, 1, SplitePdfActivity.class);
        // Entry and expected string resource name for a three-page file. 2-4 passes the last page
        // and 0 is below the first. 3-2 runs backwards, while empty and 1-x do not parse. 1-3, the
        // whole file, gets an alert instead of a split.
        String[][] cases = {{"2-4", "error_page_number"}, {"0", "error_page_number"}, {"3-2", "error_page_range"}, {"", "error_invalid_input"}, {"1-x", "error_invalid_input"}, {"1-3", "split_range_alert"}};
        for (String[] entry : cases) {
            pick(split, split.selectFileButton, source);
            split.mSplitConfitEditText.setText(entry[0]);
            split.splitFilesButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The resource name becomes its id at run time; the entry text serves as the assertion
            // message.
            int message = split.getResources().getIdentifier(entry[1], "string", split.getPackageName());
            assertEquals(entry[0], split.getString(message), snackbar(split));
        }
        // Only the source is left, so no case, the alert included, wrote a file.
        assertEquals(1, pdfDir.list().length);
    }

    @Test
    public void removePagesDropsThePagesThatRepeatAnEarlierOne() throws Exception {
        // Pages two and three repeat page one; four and five are distinct.
        File source = makePdf(new File(pdfDir, "dups.pdf"), "same", "same", "same", "four", "five");
        RemovePagesPdfActivity remove = openTile(pdfSection.recyclerViewMoreOption, 0, RemovePagesPdfActivity.class);
        pick(remove, remove.selectFileButton, source);
        remove.removeDuplicateButton.performClick();
        waitFor(() -> remove.mViewPdf.getVisibility() == View.VISIBLE);
        File out = new File(pdfDir, "dups_no_duplicates.pdf");
        assertEquals(3, new PdfReader(out.getPath()).getNumberOfPages());
        // Only the first same survives, and the later pages keep their order.
        assertEquals("same four five", text(out, 1) + " " + text(out, 2) + " " + text(out, 3));
        // a file without repeats is refused and writes nothing
        pick(remove, remove.selectFileButton, out);
        remove.removeDuplicateButton.performClick();
        // The refusal shows as the view button hidden.
        waitFor(() -> remove.mViewPdf.getVisibility() == View.GONE);
        assertEquals(2, pdfDir.list().length);
    }

    @Test
    public void pdfToImagesSavesOneImagePerPageAndHistoryListsThem() throws Exception {
        File source = makePdf(new File(pdfDir, "two.pdf"), "one", "two");
        // An old modification time; the history below is expected to list the source last, after
        // both page images.
        source.setLastModified(1_000_000_000L);
        PdfToImageActivity toImages = openTile(pdfSection.recyclerViewMoreOption, 2, PdfToImageActivity.class);
        pick(toImages, toImages.findViewById(R.id.selectFile), source);
        toImages.btnConvert.performClick();
        waitFor(() -> toImages.txtResult.getText().length() > 0);
        for (int n = 1; n <= 2; n++) {
            // Pages are saved beside the source as two_page_1.jpg and two_page_2.jpg, each 1190
            // pixels wide.
            Bitmap page = android.graphics.BitmapFactory.decodeFile(new File(pdfDir, "two_page_" + n + ".jpg").getPath());
            assertEquals(1190, page.getWidth());
        }
        // Row 1 of the drawer leads to SecureGalleryActivity, whose history then sits in the
        // static historyPaths list.
        Flow.tapRow(home.recyclerListNavigationDrawer, 1);
        Flow.next(home, SecureGalleryActivity.class);
        assertEquals(3, HistoryFileFragment.historyPaths.size());
        assertTrue(HistoryFileFragment.historyPaths.get(0).endsWith(".jpg"));
        assertEquals(source.getPath(), HistoryFileFragment.historyPaths.get(2));
    }

    @Test
    public void reorderWritesThePagesInTheArrangedOrder() throws Exception {
        File source = makePdf(new File(pdfDir, "abc.pdf"), "one", "two", "three");
        ReOrderActivity reorder = openTile(pdfSection.recyclerViewMoreOption, 1, ReOrderActivity.class);
        pick(reorder, reorder.findViewById(R.id.selectFile), source);
        // pdfCreate starts the arranging screen for result; its intent both builds that screen and
        // carries the answer back.
        reorder.findViewById(R.id.pdfCreate).performClick();
        Intent arrange = shadowOf(reorder).getNextStartedActivityForResult().intent;
        RearrangePdfPages pages = Robolectric.buildActivity(RearrangePdfPages.class, arrange).setup().get();
        assertEquals(3, pages.mRecyclerView.getAdapter().getItemCount());
        // The result extra lists the new order by 1-based page number: page 3, then 1, then 2.
        shadowOf(reorder).receiveResult(arrange, Activity.RESULT_OK, new Intent().putExtra("result", "3,1,2"));
        waitFor(() -> reorder.btnViewPdf.getVisibility() == View.VISIBLE);
        File out = new File(pdfDir, "abc_reordered.pdf");
        assertEquals("three one two", text(out, 1) + " " + text(out, 2) + " " + text(out, 3));
    }

    @Test
    public void addImagesAppendsOnePagePerImage() throws Exception {
        File source = makePdf(new File(pdfDir, "doc.pdf"), "one", "two");
        File image = new File(pdfDir.getParentFile(), "photo.png");
        // A 40 x 80 blank image; the page it becomes is still expected to be 1190 high.
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AddImageToPdfActivity add = openTile(pdfSection.recyclerViewMoreOption, 5, AddImageToPdfActivity.class);
        pick(add, add.findViewById(R.id.selectFile), source);
        add.findViewById(R.id.addImages).performClick();
        // newRawUri makes the clip with one item and addItem adds a second of the same file, so
        // two images are picked.
        ClipData images = ClipData.newRawUri("", Uri.fromFile(image));
        images.addItem(new ClipData.Item(Uri.fromFile(image)));
        Intent picked = new Intent();
        picked.setClipData(images);
        // The pick is answered as a multi-select result through ClipData, not setData.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        add.btnCreate.performClick();
        waitFor(() -> add.btnViewPdf.getVisibility() == View.VISIBLE);
        PdfReader out = new PdfReader(new File(pdfDir, "doc_images.pdf").getPath());
        // Two original pages plus one per picked image.
        assertEquals(4, out.getNumberOfPages());
        // The original pages keep their place and text ahead of the images.
        assertEquals("two", PdfTextExtractor.getTextFromPage(out, 2).trim());
        assertEquals(1190, (int) out.getPageSize(4).getHeight());
    }

    @Test
    public void aPageImageThatCannotBeWrittenGivesNoPath() throws Exception {
        // a file where the PDFfiles folder should be, so the image cannot go in it
        new File(Environment.getExternalStorageDirectory(), "PDFfiles").createNewFile();
        // The save is expected to return null, not throw, when the folder cannot be used.
        assertNull(PdfFiles.saveBitmapAsPng("page", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }
}
