/*
 * Runs video compression end to end against the host's real ffmpeg and ffprobe. pick drives the UI
 * from home through the Compress tab, a tile, CompressActivity, a folder picker and a file list,
 * and each hop is taken with Flow.next on the activity the previous tap started. clip builds a
 * real MP4 for the app to read. run executes a tool, fails the test on a nonzero exit and returns
 * its trimmed output. The first test checks where the output goes, the progress label and the
 * output frame rate. The second feeds zeros and expects ffmpeg's failing return code as a toast.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.fragments.CompressFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.FfmpegExecutor;

@RunWith(RobolectricTestRunner.class)
public class CompressVideoTest {

    /** Home -> Compress tab -> tile -> CompressActivity -> picker (folder, file) -> the compress screen. */
    static android.app.Activity pick(int tile, Class<? extends android.app.Activity> picker, Class<? extends android.app.Activity> screen) {
        NavigationDrawerActivity home = Flow.home();
        home.llCompress.performClick();
        Flow.idle();
        CompressFragment compress = (CompressFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // tile selects the Compress tab row; callers pass 1 for video.
        Flow.tapRow(compress.recyclerView, tile);
        CompressActivity select = Flow.next(home, CompressActivity.class);
        select.findViewById(R.id.llSelectFile).performClick();
        android.app.Activity folders = Flow.next(select, picker);
        // Row 0 of the folder list and row 0 of its file list are taken, so the test's added media
        // has to be the first entry in each.
        Flow.tapRow(folders.findViewById(R.id.imgFolderRecycler), 0);
        MyChildPhotoActivity files = Flow.next(folders, MyChildPhotoActivity.class);
        Flow.tapRow(files.recyclerView, 0);
        return Flow.next(files, screen);
    }

    /** Runs a host tool (Debian's ffmpeg/ffprobe) and returns what it printed. */
    static String run(String... command) throws Exception {
        // stderr is merged into stdout because ffmpeg and ffprobe print their errors there, and
        // the text becomes the failure message of the exit-code check.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so a tool that prints a lot cannot stall on a full
        // pipe while the test waits for it to exit.
        String output = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A one-second 25 fps MP4 with a tone, made with ffmpeg. */
    static byte[] clip() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        // testsrc gives 25 frames of 160x120 video and sine gives one second of tone. -shortest
        // ends the file with the shorter input, and -y overwrites the temp file that
        // createTempFile already made.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25:duration=1",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", clip.getPath());
        return Files.readAllBytes(clip.toPath());
    }

    @Test
    public void aVideoFromHomeIsCompressedAtHalfTheUntouchedBarsFrameRateAndPreviewed() throws Exception {
        File appDir = Flow.appFolder();
        Flow.addMedia("Movies", "clip.mp4", clip());
        CompressFileActivity screen = (CompressFileActivity) pick(1, VideoPickUpActivity.class, CompressFileActivity.class);
        screen.findViewById(R.id.imgSave).performClick();
        // Polls until the preview fragment exists; by then the progress dialog must already be
        // closed.
        Flow.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(new File(appDir, "Compress"), screen.outPutFile.getParentFile());
        // The untouched bar reads 10%.
        assertEquals("10%", screen.txtProgress.getText().toString());
        // ffprobe prints r_frame_rate as a fraction. "5/1" is 5 fps: half the bar's 10, and well
        // below the clip's 25.
        assertEquals("5/1", run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=r_frame_rate",
                "-of", "csv=p=0", screen.outPutFile.getPath()));
    }

    @Test
    public void aFileFfmpegCannotReadShowsTheFailedReturnCode() throws Exception {
        Flow.appFolder();
        // 4096 zero bytes form no container ffmpeg recognises, so it fails while reading the
        // input.
        Flow.addMedia("Movies", "broken.mp4", new byte[4096]);
        CompressFileActivity screen = (CompressFileActivity) pick(1, VideoPickUpActivity.class, CompressFileActivity.class);
        screen.findViewById(R.id.imgSave).performClick();
        Flow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries ffmpeg's return code as text, "1", and no preview is opened.
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
        assertTrue(FfmpegExecutor.getNativeLastCommandOutput().contains("Invalid data"));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
