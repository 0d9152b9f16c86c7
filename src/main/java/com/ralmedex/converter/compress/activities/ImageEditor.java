/*
 * Wraps a PhotoEditor around the image at the given index. Two horizontal rows drive it: the
 * filter row, built from every PhotoFilter with Original and Brush entries in front, gets this
 * activity as its listener, and the brush row reports color picks to onBrushClick.
 * setDoodleToolsVisible ties the size bar, the color row and drawing mode together. Saving hands
 * the rendered bitmap through a chain of listeners ending in EditorSaveListener, and leaving
 * always returns imagePaths.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.BrushItemAdapter;
import com.ralmedex.converter.compress.adapter.ImageFiltersAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.SaveSettings;

import unnamed.BrushColorListener;
import unnamed.EditorController;
import unnamed.EditorSaveListener;
import unnamed.FilterClickListener;
import unnamed.FilterItem;
import unnamed.FilterSaveListener;
import unnamed.ImageSaver;
import unnamed.IntHolder;
import unnamed.Logger4;
import unnamed.SaveOptions;

/**
 * Edits the images whose paths come in the "images" extra, one at a time from "index": a filter
 * from the row below the picture, or drawing with a brush (the row's second entry). Save writes
 * the edited picture over a copy and puts the copy's path in the list; back returns the list as
 * "result".
 */
public class ImageEditor extends BaseActivity implements FilterClickListener, BrushColorListener {
    public TextView txtScreenTitle;
    public PhotoEditorView photoEditorView;
    public SeekBar doodleSeekBar;
    public RecyclerView brushColorsView;
    public RecyclerView filterRecyclerView;

    /**
     * Paths from the "images" extra; the same list object is sent back as "result".
     */
    public ArrayList<String> imagePaths;
    /**
     * Index from the "index" extra, 0 when absent; it must be in range, because onCreate decodes
     * that image at once.
     */
    public int currentIndex;
    /**
     * Built in onCreate once the source bitmap is set; brush, eraser and save calls all go through
     * it.
     */
    public PhotoEditor editorController;
    /** Entry 0 is the original image, entry 1 the brush, the rest one a filter each. */
    public final ArrayList<FilterItem> filterItems = new ArrayList<>();
    public boolean originalSelected;
    public boolean filterApplied;
    public String filterName;
    /** Color resources; the last entry is the eraser, shown by a drawable. */
    public final List<IntHolder> brushColors = Arrays.asList(new IntHolder(android.R.color.black),
            new IntHolder(android.R.color.holo_red_dark), new IntHolder(android.R.color.holo_blue_dark),
            new IntHolder(android.R.color.holo_green_dark), new IntHolder(R.drawable.shape_icon));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        txtScreenTitle = findViewById(R.id.txtScreenTitle);
        photoEditorView = findViewById(R.id.photoEditorView);
        doodleSeekBar = findViewById(R.id.doodleSeekBar);
        brushColorsView = findViewById(R.id.brushColorsView);
        filterRecyclerView = findViewById(R.id.filterRecyclerView);
        findViewById(R.id.imgSave).setOnClickListener(v -> save());
        findViewById(R.id.imgBack).setOnClickListener(v -> back());
        txtScreenTitle.setText("Edit Image");
        imagePaths = getIntent().getStringArrayListExtra("images");
        currentIndex = getIntent().getIntExtra("index", 0);
        // BitmapFactory decodes the file at full size, with no sampling options.
        photoEditorView.getSource().setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(currentIndex)));
        editorController = new PhotoEditor.Builder(this, photoEditorView).setPinchTextScalable(true).build();

        filterItems.add(new FilterItem(R.drawable.ic_image_place, "Original", PhotoFilter.NONE));
        filterItems.add(new FilterItem(R.drawable.ic_edit, "Brush", PhotoFilter.NONE));
        for (PhotoFilter filter : PhotoFilter.values()) {
            // NONE is skipped here because the Original and Brush entries already carry it.
            if (filter != PhotoFilter.NONE) {
                filterItems.add(new FilterItem(R.drawable.ic_image_place, label(filter), filter));
            }
        }
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.setAdapter(new ImageFiltersAdapter(filterItems, this, this));
        brushColorsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        brushColorsView.setAdapter(new BrushItemAdapter(this, this, brushColors));
        doodleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's progress is used directly as the brush size, from 0 up to the bar's
                // maximum.
                editorController.setBrushSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** "CROSS_PROCESS" reads "Cross process". */
    private static String label(PhotoFilter filter) {
        // Locale.ROOT makes the lowercasing the same on every device locale; enum names are never
        // empty, so charAt(0) always exists.
        String words = filter.name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /** Shows or hides the brush size bar and colors, and turns drawing on or off with them. */
    public void setDoodleToolsVisible(boolean visible) {
        doodleSeekBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        brushColorsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        editorController.setBrushDrawingMode(visible);
        if (visible) {
            // Applies the bar's current value, so the brush matches the bar even before the bar is
            // moved.
            editorController.setBrushSize(doodleSeekBar.getProgress());
        }
    }

    @Override
    public void onBrushClick(int position) {
        // The eraser check comes first because the last entry holds a drawable, not a color, and
        // must never reach getColor.
        if (position == brushColors.size() - 1) {
            editorController.brushEraser();
        } else if (position >= 0) {
            // Picking a color turns drawing back on, for example after the eraser.
            editorController.setBrushDrawingMode(true);
            editorController.setBrushColor(ContextCompat.getColor(this, brushColors.get(position).value));
        }
    }

    public void save() {
        String source = imagePaths.get(currentIndex);
        int dot = source.lastIndexOf('.');
        // Only the extension changes: /x/photo.png becomes /x/photo_edited_ followed by the
        // current milliseconds and .jpg, and a path with no dot keeps its whole text. The
        // timestamp stops repeated saves from sharing a name.
        String target = (dot > 0 ? source.substring(0, dot) : source) + "_edited_" + System.currentTimeMillis() + ".jpg";
        // setClearViewsEnabled(false) keeps the drawn views on the editor after the bitmap is
        // taken. The bitmap goes to FilterSaveListener.onBitmap, which is built around an
        // ImageSaver given the target path and JPEG at quality 100.
        editorController.saveAsBitmap(new SaveSettings.Builder().setClearViewsEnabled(false).build(),
                new FilterSaveListener(photoEditorView, new ImageSaver(new EditorController(editorController, photoEditorView),
                        target, new SaveOptions(true, Bitmap.CompressFormat.JPEG, 100, true), new EditorSaveListener(this)))::onBitmap);
    }

    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Always RESULT_OK with the whole list, so the caller gets the same reply after an edit
        // and after a plain back press.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", imagePaths));
        finish();
        Logger4.onActivityExit(this);
    }
}
