/*
 * Checks PreviewDialog hosted in a plain FragmentActivity: a result file is made in the app cache
 * and the dialog is shown for a type string. The tests then check which view shows the file and
 * what share, close, back and recreation do. The show helper idles the main looper before checking
 * the storage path label, so each returned dialog has its views set up. Other tests build a NAL
 * unit bit reader, a playback state on a shuffled timeline and a DRM session directly, without any
 * dialog.
 */
package com.ralmedex.converter.compress.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.NalUnitBitReader;
import unnamed.PlaybackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import android.os.Handler;
import android.os.HandlerThread;
import unnamed.DrmSessionController;
import unnamed.DrmSessionState;

/** Job: the result preview every tool shows (image, video, PDF, text), with share and close. */
@RunWith(RobolectricTestRunner.class)
public class PreviewDialogTest {

    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".pdf")) {
                Document document = new Document();
                // The writer must be bound before the document opens; closing the document
                // completes the PDF in out.
                PdfWriter.getInstance(document, out);
                document.open();
                document.add(new Paragraph("result"));
                document.close();
            } else {
                // Every other name, .jpg, .mp4 and .docx included, gets just these text bytes. The
                // tests therefore check which view and Uri are used, not what the content shows.
                out.write("result".getBytes());
            }
        }
        return file;
    }

    private static PreviewDialog show(File file, String type) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreviewDialog dialog = new PreviewDialog(file.getPath(), Uri.fromFile(file), type);
        dialog.show(host.getSupportFragmentManager(), "dialog");
        // Idling runs the pending show transaction and view setup before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(file.getPath(), dialog.txtStoarage.getText().toString());
        return dialog;
    }

    @Test
    public void eachKindOfResultShowsInItsView() throws Exception {
        File image = file("out.jpg");
        PreviewDialog dialog = show(image, "image");
        // An image result is shown by the web view loading its file Uri.
        assertEquals(View.VISIBLE, dialog.webView.getVisibility());
        assertEquals(Uri.fromFile(image).toString(), shadowOf(dialog.webView).getLastLoadedUrl());
        dialog.btnShare.performClick();
        Intent share = shadowOf(dialog.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        dialog.btnClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either state counts as closed, since right after idling the fragment may still be
        // mid-removal or may already have no dialog.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null);

        File video = file("clip.mp4");
        dialog = show(video, "video");
        assertEquals(View.VISIBLE, dialog.videoView.getVisibility());
        // The player's current item must point at the same file Uri.
        assertEquals(Uri.fromFile(video), dialog.player.getCurrentMediaItem().localConfiguration.uri);
        dialog.dismiss();

        dialog = show(file("notes.txt"), "file");
        assertEquals(View.VISIBLE, dialog.webView.getVisibility());
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().endsWith("notes.txt"));

        // A .pdf under the same file type goes to pdfView instead. One child is expected inside
        // its first child, the generated PDF having one page.
        dialog = show(file("report.pdf"), "file");
        assertEquals(View.VISIBLE, dialog.pdfView.getVisibility());
        assertEquals(1, ((ViewGroup) dialog.pdfView.getChildAt(0)).getChildCount());
    }

    @Test
    public void anExpGolombCodeFillingTheLastByteOfAVideoNalUnitFitsAndIsRead() {
        // 0001 001 (then one spare bit): three leading zeros, so 7 bits hold the value 7 + 1 = 8
        NalUnitBitReader reader = new NalUnitBitReader(new byte[] {0x12}, 0, 1);
        // The reader is given only byte 0, so the whole code has to fit inside it. readUE gives
        // 2^3 - 1 plus the three bits 001 that follow the marker 1.
        assertTrue(reader.peekUnaryFits());
        assertEquals(8, reader.readUE());
    }

    @Test
    public void aShuffledPlaylistStartsAtItsFirstWindowInShuffledOrder() {
        // two videos, one period each; shuffled, the second one plays first
        Timeline playlist = new Timeline() {
            @Override public int getWindowCount() { return 2; }
            // Only this method depends on shuffling: window 1 comes first when shuffled, window 0
            // otherwise.
            @Override public int getFirstWindowIndex(boolean shuffled) { return shuffled ? 1 : 0; }
            @Override public Window getWindow(int index, Window window, long projectionUs) {
                // Window i starts at period i, so the first window chosen decides the period.
                window.firstPeriodIndex = index;
                return window;
            }
            @Override public int getPeriodCount() { return 2; }
            // Id and uid are both the index, with unknown duration and no offset in the window.
            @Override public Period getPeriod(int index, Period period, boolean setIds) { return period.set(index, index, index, C.TIME_UNSET, 0); }
            @Override public int getIndexOfPeriod(Object uid) { return (Integer) uid; }
            @Override public Object getUidOfPeriod(int index) { return index; }
        };
        PlaybackInfo info = new PlaybackInfo(playlist, null, PlaybackInfo.DUMMY_MEDIA_PERIOD_ID, 0, C.TIME_UNSET, 1, false,
                TrackGroupArray.EMPTY, null, PlaybackInfo.DUMMY_MEDIA_PERIOD_ID, 0, 0, 0);
        // Shuffled: first window 1, its period 1, uid 1. Unshuffled, the same chain gives 0.
        assertEquals(1, info.getPeriodIdOfCurrentWindow(true, new Timeline.Window()).periodUid);
        assertEquals(0, info.getPeriodIdOfCurrentWindow(false, new Timeline.Window()).periodUid);
    }

    @Test
    public void aPreviewOpenWhenTheScreenTurnsIsShownAgain() throws Exception {
        File image = file("turned.jpg");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new PreviewDialog(image.getPath(), Uri.fromFile(image), "image").show(host.get().getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the host and restores the fragment; the restored dialog must still
        // know its path and Uri.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again, as the restored dialog is a new fragment instance.
        PreviewDialog dialog = (PreviewDialog) host.get().getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(image.getPath(), dialog.txtStoarage.getText().toString());
        assertEquals(Uri.fromFile(image).toString(), shadowOf(dialog.webView).getLastLoadedUrl());
    }

    @Test
    public void aVideoPreviewClosedWithBackReleasesItsPlayer() throws Exception {
        PreviewDialog dialog = show(file("back.mp4"), "video");
        assertNotNull(dialog.player);
        // cancel is what back does to a dialog; after idling, the player field must be null.
        dialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.player);
    }

    @Test
    public void aWordFileIsOfferedToAViewerApp() throws Exception {
        File letter = file("letter.docx");
        PreviewDialog dialog = show(letter, "doc");
        // Showing a doc result must start a chooser at once, wrapping an ACTION_VIEW intent for
        // the file Uri in EXTRA_INTENT.
        Intent chooser = shadowOf(dialog.requireActivity()).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(letter), view.getData());
    }

    @Test
    public void releasingTheLastReferenceToADrmSessionTearsItDownWithoutThrowing() {
        DrmSessionState session = new DrmSessionState();
        // One reference left, so this release is the last one.
        session.referenceCount = 1;
        session.postHandler = new Handler(Looper.getMainLooper());
        // Started so its looper exists for the request handler; release must clear the field.
        session.requestThread = new HandlerThread("drm");
        session.requestThread.start();
        session.requestHandler = new Handler(session.requestThread.getLooper());
        new DrmSessionController().releaseSession(session);
        assertEquals(0, session.referenceCount);
        assertEquals(null, session.requestThread);
    }
}
