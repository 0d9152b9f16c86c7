/*
 * Shows the image paths from the "preview_images" extra as pages in a ViewPager with a depth
 * transition, above a horizontal row of two sort options. A tapped option reaches onSortItemClick,
 * which sorts imagePaths in place and refills the pager adapter's image list. A result with
 * request code 1 and RESULT_OK replaces the paths with its "result" list the same way. The system
 * back press returns the current paths as "result" with RESULT_OK, while the imgBack button only
 * finishes.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;

import java.util.ArrayList;

import unnamed.DepthPageTransformer;
import unnamed.ImagePagerAdapter;
import unnamed.Logger4;
import unnamed.MaterialDialog;
import unnamed.PreferenceHelper;
import unnamed.SortAdapter;
import unnamed.SortItem;

public class PreviewActivity extends BaseActivity implements SortAdapter.Listener {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    public ImagePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * The current page order. It is also the list handed back to the caller on back press.
     */
    public ArrayList<String> imagePaths;
    @Override
    public void onSortItemClick(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        PreferenceHelper.sortImages(position, imagePaths);
        // The copy is taken before the adapter list is cleared, so the refill still has every
        // sorted path even if the adapter holds the same list object.
        ArrayList<String> sorted = new ArrayList<>(imagePaths);
        pagerAdapter.images.clear();
        pagerAdapter.images.addAll(sorted);
        // Setting the adapter again makes the pager rebuild its pages from the new list.
        viewPager.setAdapter(pagerAdapter);
    }
    /**
     * Builds the launch intent. The "preview_images" key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, ArrayList<String> images) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("preview_images", images);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Preview PDF");
        // Null when the caller did not supply the extra.
        imagePaths = getIntent().getStringArrayListExtra("preview_images");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new ImagePagerAdapter(this, imagePaths);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The horizontal layout manager turns the two options into a single row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        ArrayList<SortItem> itemList = new ArrayList<>();
        itemList.add(new SortItem(R.drawable.ic_rearrange, getString(R.string.rearrange_text)));
        itemList.add(new SortItem(R.drawable.ic_sort, getString(R.string.sort)));
        SortAdapter sortAdapter = new SortAdapter(this,itemList, getApplicationContext());
        mRecyclerView.setAdapter(sortAdapter);
    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.onScreenExit(this);
    }

    @Override
    public void onBackPressed() {
        final Intent data = new Intent();
        // The caller gets back the list in its current order, including any sort or rearrange made
        // on this screen.
        data.putStringArrayListExtra("result", imagePaths);
        setResult(RESULT_OK, data);
        finish();
        Logger4.onScreenExit(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Only request code 1 is handled. Results for other codes are ignored even when they
            // are RESULT_OK.
            case 1:
                // Any exception thrown here, such as one from a missing result list, is printed
                // and swallowed.
                try {
                    imagePaths = data.getStringArrayListExtra("result");
                    pagerAdapter.images.clear();
                    pagerAdapter.images.addAll(imagePaths);
                    viewPager.setAdapter(pagerAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
