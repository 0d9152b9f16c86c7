/*
 * Shows one image full screen. onCreate reads a file path from the "path" extra, titles the screen
 * with the file's name and has Glide load that path into imagView.
 */
package com.ralmedex.converter.compress.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralmedex.converter.compress.R;

import java.io.File;

import unnamed.Logger4;

public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.imagView)
    public ImageView imagView;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);

        // The extra must be present. For "/storage/Pictures/cat.png" the title becomes "cat.png"
        // while Glide loads the full path.
        imagePath = getIntent().getStringExtra("path");
        File file = new File(imagePath);
        txtScreenTitle.setText(file.getName());
        Glide.with(this).load(imagePath).into(imagView);
    }

    @OnClick
    public void back() {
        finish();
        Logger4.showAd(ImagePreviewActivity.this);
    }
}
