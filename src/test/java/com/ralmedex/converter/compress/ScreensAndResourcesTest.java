/*
 * Opens every activity the manifest lists under the app's package with one shared intent and
 * checks that each has content. Then it checks that the file provider maps both a file in the app
 * folder and one in the cache dir.
 */
package com.ralmedex.converter.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: every screen the manifest declares opens with the extras it reads, its layout and resources found. */
@RunWith(RobolectricTestRunner.class)
public class ScreensAndResourcesTest {

    @Test
    public void everyDeclaredScreenOpensAndTheFileProviderCoversTheAppFolderAndCache() throws Exception {
        // appFolder clears the provider cache and grants the storage permissions before any screen
        // opens.
        File app = Flow.appFolder();
        File image = new File(app, "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 8 by 8 PNG is written, so screens that decode the image get a bitmap.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is wrapped in an ArrayList so it travels as a Serializable list, and the same
        // list serves every list key below.
        ArrayList<String> images = new ArrayList<>(List.of(image.getPath()));
        Bundle folder = new Bundle();
        folder.putSerializable("ARRAYLIST", images);
        // One intent carries every extra key used here, so any screen can be built from it in the
        // loop.
        Intent extras = new Intent().putExtra("type", "image").putExtra("name", "Photo").putExtra("path", image.getPath())
                .putExtra("File", image.getPath()).putExtra("Formate", "jpg").putExtra("folderName", "x")
                .putExtra("folderPath", app.getPath()).putExtra("BUNDLE", folder).putExtra("preview_images", images)
                .putExtra("images", images).putExtra("bundle_data", 20);
        String app_package = RuntimeEnvironment.getApplication().getPackageName();
        // GET_ACTIVITIES fills activities with every declared activity, including those outside
        // the app's package, which the prefix check below skips.
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(app_package, PackageManager.GET_ACTIVITIES).activities;
        int opened = 0;
        for (ActivityInfo screen : screens) {
            if (screen.name.startsWith(app_package)) {
                Activity activity = Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), extras).setup().get();
                Flow.idle();
                // The assertion message is the screen's class name, so a failure names the screen.
                assertTrue(screen.name, activity.findViewById(android.R.id.content) instanceof View);
                opened++;
            }
        }
        // Guards against the loop passing after opening only a few screens, for example if the
        // package filter stopped matching.
        assertTrue(opened > 50);
        String authority = "com.ralmedex.converter.provider";
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured roots, so these two calls show that both the app folder and the cache dir are
        // covered.
        assertEquals("content", FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), authority, image).getScheme());
        // The cache file need not exist, since only its path is mapped.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.txt");
        assertEquals(authority, FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), authority, cached).getAuthority());
    }
}
