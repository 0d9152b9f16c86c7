/*
 * Converts an MP4 to AVI locally through ConvertVideoFileActivity, which the test starts itself
 * with the "type", "File" and "Formate" extras. The clip from CompressVideoTest is written next to
 * the app folder. The test polls until the preview fragment appears, then requires a video
 * preview, "100%" progress, and an AVI that ffprobe reports with the clip's 160x120 size.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralmedex.converter.compress.Flow;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local video conversion: no screen of the app opens ConvertVideoFileActivity, so the test does. */
@RunWith(RobolectricTestRunner.class)
public class ConvertVideoFileActivityTest {

    @Test
    public void anMp4ConvertsToAviInTheConvertFolderAndIsPreviewedAsVideo() throws Exception {
        File appDir = Flow.appFolder();
        // The clip sits in the app folder's parent, so it is outside the Convert subfolder where
        // the result is checked.
        File clip = new File(appDir.getParentFile(), "clip.mp4");
        Files.write(clip.toPath(), CompressVideoTest.clip());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertVideoFileActivity.class)
                .putExtra("type", "video").putExtra("File", clip.getPath()).putExtra("Formate", "AVI");
        ConvertVideoFileActivity screen = Robolectric.buildActivity(ConvertVideoFileActivity.class, intent).setup().get();
        // Nothing is tapped: building and setting up the activity starts the conversion, and the
        // test just waits for the preview.
        Flow.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null);

        assertEquals("video", ((PreviewDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog")).type);
        assertEquals("100%", screen.txtPercentage.getText().toString());
        // ffprobe prints the stream line "160,120" and the format line "avi"; replacing the
        // newline joins them into "160,120,avi".
        assertEquals("160,120,avi", CompressVideoTest.run("ffprobe", "-v", "error", "-select_streams", "v",
                "-show_entries", "format=format_name:stream=width,height", "-of", "csv=p=0:s=,",
                new File(appDir, "Convert/clip.avi").getPath()).replace("\n", ","));
    }
}
