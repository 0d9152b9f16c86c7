/*
 * Pages through a list of images. createIntent stores the paths under "preview_images", and
 * onCreate reads them back with the same key and gives them to an ImagePagerAdapter in a
 * ViewPager.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;

import java.util.ArrayList;

import unnamed.DepthPageTransformer;
import unnamed.ImagePagerAdapter;

public class ImagesPreviewActivity extends BaseActivity {
    /**
     * Starting the screen with this intent keeps the extra key in step with what onCreate reads.
     */
    public static Intent createIntent(Context context, ArrayList<String> imagesList) {
        Intent i = new Intent(context, ImagesPreviewActivity.class);
        i.putExtra("preview_images", imagesList);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_images);
        ButterKnife.bind(this);
        ArrayList<String> imagesList = getIntent().getStringArrayListExtra("preview_images");
        ViewPager viewPager = findViewById(R.id.viewpager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imagesList);
        viewPager.setAdapter(adapter);
        // Passing true makes ViewPager draw pages from last to first while DepthPageTransformer
        // animates them.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // The action bar may be absent, so it is hidden only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
