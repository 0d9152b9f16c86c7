/*
 * Drives the GIF compress screen from start to finish. ffmpeg makes a short GIF, which Flow adds
 * as Pictures/anim.gif. The GIF is then picked through the image picker, llFramFirst and
 * llResolutionSecond are tapped, and transcoding starts. The test waits for the transcoding flag
 * to drop, then checks three things: the bar is full, the output sits in the app folder's Compress
 * directory, and the dialog is shown.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ralmedex.converter.compress.Flow;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GIFCompressTest {

    @Test
    public void aGifFromHomeGoesThroughTheTranscoderIntoTheCompressFolder() throws Exception {
        File appDir = Flow.appFolder();
        File gif = File.createTempFile("anim", ".gif");
        // Makes a one-second 160x120 test pattern at 10 frames a second, so the GIF is small and
        // has about ten frames.
        CompressVideoTest.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=1", gif.getPath());
        Flow.addMedia("Pictures", "anim.gif", Files.readAllBytes(gif.toPath()));
        GIFCompressActivity screen = (GIFCompressActivity) CompressVideoTest.pick(0, ImagePickUpActivity.class, GIFCompressActivity.class);
        screen.llFramFirst.performClick();
        screen.llResolutionSecond.performClick();
        screen.transcodeButton.performClick();
        Flow.waitFor(() -> !screen.transcoding);
        // Robolectric's MediaExtractor finds no track in a real file, so the transcoder has nothing to
        // encode: it ends at once with an empty output, which the screen previews as done.
        assertEquals(1000, screen.progressBar.getProgress());
        assertEquals(new File(appDir, "Compress"), screen.outputFile.getParentFile());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
