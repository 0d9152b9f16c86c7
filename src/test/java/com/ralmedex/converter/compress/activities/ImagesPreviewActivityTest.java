/*
 * Builds ImagesPreviewActivity from its createIntent with three 20x30 PNGs in the cache folder,
 * and checks that the pager has one page per path.
 */
package com.ralmedex.converter.compress.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.viewpager.widget.ViewPager;

import com.ralmedex.converter.compress.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: preview the images chosen for a PDF, one page of the pager each. */
@RunWith(RobolectricTestRunner.class)
public class ImagesPreviewActivityTest {

    @Test
    public void pagerHoldsEveryChosenImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> paths = new ArrayList<>();
        // Blank bitmaps are enough, since only the number of pages is checked, not what they show.
        for (int i = 0; i < 3; i++) {
            File f = new File(context.getCacheDir(), "page" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        ImagesPreviewActivity activity = Robolectric.buildActivity(ImagesPreviewActivity.class,
                ImagesPreviewActivity.createIntent(context, paths)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Three paths must give three pages; any other count means paths were dropped or repeated.
        assertEquals(3, pager.getAdapter().getCount());
    }
}
