package com.ralmedex.converter.compress.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;

import java.io.File;

import unnamed.Logger4;
import unnamed.PluginRegistry;

/**
 * Shows one image, read from the path in the "path" extra, with the file name as the title.
 */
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

        imagePath = getIntent().getStringExtra("path");
        // The "path" extra is required; a null path throws when the File is built.
        File file = new File(imagePath);
        txtScreenTitle.setText(file.getName());
        // Fails early if this screen is not usable as a load context, before starting the image
        // load.
        Logger4.checkNotNull(this,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        PluginRegistry.get(this).requests.of(this).load(imagePath).into(imagView);
    }

    @OnClick
    public void back() {
        finish();
        Logger4.showAd(ImagePreviewActivity.this);
    }
}
