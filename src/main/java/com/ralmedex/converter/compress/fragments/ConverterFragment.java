/*
 * Shows a three-column grid of converter tiles and, for each kind of conversion, prepares shared
 * state before opening a file picker. onCreateView binds the view and makes sure the Convert
 * folder exists on external storage. It then builds eight ConverterItem tiles and hands them to
 * ConverterListAdapter, with a ConverterItemClickListener built around this fragment. Each static
 * open method that sets formats fills formatList with a placeholder followed by target formats. It
 * then copies that list into ConverterState together with a name and a type code, and only then
 * starts FilePickUpActivity. The OCR entry skips ConverterState and opens FileOCRPicActivity
 * instead.
 */
package com.ralmedex.converter.compress.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.FileOCRPicActivity;
import com.ralmedex.converter.compress.activities.FilePickUpActivity;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.adapter.ConverterListAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.ConverterItem;
import unnamed.ConverterItemClickListener;
import unnamed.ConverterState;
import unnamed.Logger4;

public class ConverterFragment extends BaseFragment {

    public static final String TAG = ConverterFragment.class.getSimpleName();
    /**
     * Created in onCreateView together with its click listener; it stays null until the view
     * exists.
     */
    public ConverterListAdapter adapter;
    /**
     * Scratch list reused by every format-setting open method: it is cleared, refilled and copied
     * into ConverterState.targetFormats, so it holds the targets of the converter opened last
     * through one of those methods.
     */
    public ArrayList<String> formatList = new ArrayList<>();
    /**
     * Rebuilt from scratch each time onCreateView runs, so a recreated view never sees tiles added
     * earlier.
     */
    public ArrayList<ConverterItem> converterItems;
    /**
     * Filled by ConverterFragment_ViewBinding during ButterKnife.bind, so it is null until
     * onCreateView has bound the view.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Image targets come from the imagetype string array resource rather than a literal list, so
     * editing that resource changes the targets here; the placeholder still sits at index 0 ahead
     * of them.
     */
    public static void openImageConverter(ConverterFragment maintabFragment) {
        ConverterState.converterName = "Image Converter";
        // Both lists are cleared first; without clearing targetFormats, the addAll below would
        // append to whatever the previous converter left there.
        maintabFragment.formatList.clear();
        ConverterState.targetFormats.clear();
        maintabFragment.formatList.add("Select target format");
        for (String format : maintabFragment.getResources().getStringArray(R.array.imagetype)) {
            maintabFragment.formatList.add(format);
        }
        // Type code 2 marks the image converter; the other methods use 0 for audio, 1 for video, 3
        // for documents, 4 for ebook, 5 for file and 6 for video to audio.
        ConverterState.converterType = 2;
        // After the copy, targetFormats holds the same entries in the same order as formatList,
        // with the placeholder first.
        ConverterState.targetFormats.addAll(maintabFragment.formatList);
        // Name, type and targets are all written before the activity is started, so they are
        // already set when the intent goes out.
        maintabFragment.startActivity(new Intent(maintabFragment.getActivity(), FilePickUpActivity.class));
        Logger4.onScreenOpened(maintabFragment.getActivity());
    }

    /**
     * Same steps as the image method, but with a fixed literal list of audio formats and type code
     * 0.
     */
    public static void openAudioConverter(ConverterFragment maintabFragment) {
        ConverterState.converterName = "Audio Converter";
        maintabFragment.formatList.clear();
        ConverterState.targetFormats.clear();
        maintabFragment.formatList.add("Select target format");
        maintabFragment.formatList.add("MP3");
        maintabFragment.formatList.add("M4R");
        maintabFragment.formatList.add("OGG");
        maintabFragment.formatList.add("WAV");
        maintabFragment.formatList.add("WMA");
        maintabFragment.formatList.add("AAC");
        maintabFragment.formatList.add("AIFF");
        maintabFragment.formatList.add("FLAC");
        maintabFragment.formatList.add("M4A");
        maintabFragment.formatList.add("M4R");
        maintabFragment.formatList.add("MMF");
        ConverterState.converterType = 0;
        ConverterState.targetFormats.addAll(maintabFragment.formatList);
        maintabFragment.startActivity(new Intent(maintabFragment.getActivity(), FilePickUpActivity.class));
        Logger4.onScreenOpened(maintabFragment.getActivity());
    }

    /**
     * Same steps with video formats and type code 1.
     */
    public static void openVideoConverter(ConverterFragment maintabFragment) {
        ConverterState.converterName = "Video Converter";
        maintabFragment.formatList.clear();
        ConverterState.targetFormats.clear();
        maintabFragment.formatList.add("Select target format");
        maintabFragment.formatList.add("3GP");
        maintabFragment.formatList.add("3G2");
        maintabFragment.formatList.add("AVI");
        maintabFragment.formatList.add("FLV");
        maintabFragment.formatList.add("MKV");
        maintabFragment.formatList.add("MOV");
        maintabFragment.formatList.add("AIFF");
        maintabFragment.formatList.add("MP4");
        maintabFragment.formatList.add("MPG");
        maintabFragment.formatList.add("OGV");
        maintabFragment.formatList.add("WEBM");
        maintabFragment.formatList.add("WMV");
        ConverterState.converterType = 1;
        ConverterState.targetFormats.addAll(maintabFragment.formatList);
        maintabFragment.startActivity(new Intent(maintabFragment.getActivity(), FilePickUpActivity.class));
        Logger4.onScreenOpened(maintabFragment.getActivity());
    }

    /**
     * Same steps with document formats and type code 3.
     */
    public static void openDocumentConverter(ConverterFragment maintabFragment) {
        ConverterState.converterName = "Documents Converter";
        maintabFragment.formatList.clear();
        ConverterState.targetFormats.clear();
        maintabFragment.formatList.add("Select target format");
        maintabFragment.formatList.add("DOC");
        maintabFragment.formatList.add("DOCX");
        maintabFragment.formatList.add("HTML");
        maintabFragment.formatList.add("ODT");
        maintabFragment.formatList.add("PDF");
        maintabFragment.formatList.add("PPT");
        maintabFragment.formatList.add("PPTX");
        maintabFragment.formatList.add("RTF");
        maintabFragment.formatList.add("TGA");
        maintabFragment.formatList.add("TXT");
        maintabFragment.formatList.add("XLSX");
        ConverterState.converterType = 3;
        ConverterState.targetFormats.addAll(maintabFragment.formatList);
        maintabFragment.startActivity(new Intent(maintabFragment.getActivity(), FilePickUpActivity.class));
        Logger4.onScreenOpened(maintabFragment.getActivity());
    }

    /**
     * Same steps with ebook formats and type code 4.
     */
    public static void openEbookConverter(ConverterFragment maintabFragment) {
        ConverterState.converterName = "Ebook Converter";
        maintabFragment.formatList.clear();
        ConverterState.targetFormats.clear();
        maintabFragment.formatList.add("Select target format");
        maintabFragment.formatList.add("AZW3");
        maintabFragment.formatList.add("EPUB");
        maintabFragment.formatList.add("FB2");
        maintabFragment.formatList.add("LIT");
        maintabFragment.formatList.add("LRF");
        maintabFragment.formatList.add("MOBI");
        maintabFragment.formatList.add("PDB");
        maintabFragment.formatList.add("PDF");
        maintabFragment.formatList.add("TCR");
        ConverterState.converterType = 4;
        ConverterState.targetFormats.addAll(maintabFragment.formatList);
        maintabFragment.startActivity(new Intent(maintabFragment.getActivity(), FilePickUpActivity.class));
        Logger4.onScreenOpened(maintabFragment.getActivity());
    }

    /**
     * Same steps with archive formats and type code 5; for example, targetFormats ends as five
     * strings: the placeholder, then 7Z, BZ2, GZ and ZIP.
     */
    public static void openFileConverter(ConverterFragment maintabFragment) {
        ConverterState.converterName = "File Converter";
        maintabFragment.formatList.clear();
        ConverterState.targetFormats.clear();
        maintabFragment.formatList.add("Select target format");
        maintabFragment.formatList.add("7Z");
        maintabFragment.formatList.add("BZ2");
        maintabFragment.formatList.add("GZ");
        maintabFragment.formatList.add("ZIP");
        ConverterState.converterType = 5;
        ConverterState.targetFormats.addAll(maintabFragment.formatList);
        maintabFragment.startActivity(new Intent(maintabFragment.getActivity(), FilePickUpActivity.class));
        Logger4.onScreenOpened(maintabFragment.getActivity());
    }

    /**
     * Builds the same target list as openAudioConverter but sets type code 6, so the two differ in
     * ConverterState only by name and type.
     */
    public static void openVideoToAudioConverter(ConverterFragment maintabFragment) {
        ConverterState.converterName = "Video To Audio Converter";
        maintabFragment.formatList.clear();
        ConverterState.targetFormats.clear();
        maintabFragment.formatList.add("Select target format");
        maintabFragment.formatList.add("MP3");
        maintabFragment.formatList.add("M4R");
        maintabFragment.formatList.add("OGG");
        maintabFragment.formatList.add("WAV");
        maintabFragment.formatList.add("WMA");
        maintabFragment.formatList.add("AAC");
        maintabFragment.formatList.add("AIFF");
        maintabFragment.formatList.add("FLAC");
        maintabFragment.formatList.add("M4A");
        maintabFragment.formatList.add("M4R");
        maintabFragment.formatList.add("MMF");
        ConverterState.converterType = 6;
        ConverterState.targetFormats.addAll(maintabFragment.formatList);
        maintabFragment.startActivity(new Intent(maintabFragment.getActivity(), FilePickUpActivity.class));
        Logger4.onScreenOpened(maintabFragment.getActivity());
    }

    /**
     * Unlike the other open methods, this one leaves ConverterState and formatList untouched, so
     * values from an earlier converter stay in place.
     */
    public static void openOcrPicker(ConverterFragment maintabFragment) {
        maintabFragment.startActivity(new Intent(maintabFragment.getActivity(), FileOCRPicActivity.class));
        Logger4.onScreenOpened(maintabFragment.getActivity());
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // The title is set only when the host is a NavigationDrawerActivity; under any other host,
        // or while detached, nothing changes.
        if (getActivity() != null && getActivity() instanceof NavigationDrawerActivity) {
            ((NavigationDrawerActivity) getActivity()).txtScreenTitle.setText("Converter");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is a field from BaseFragment; attachToRoot is false because the fragment
        // framework adds the returned view to the container itself.
        this.rootView = inflater.inflate(R.layout.fragment_converter, container, false);
        // Binding must come before the recyclerView calls below, since this call is what fills
        // that field.
        ButterKnife.bind(this, this.rootView);
        // The path is the external storage root, then a folder named by the app_name string, then
        // Convert; for example, an app name of X gives the root followed by /X/Convert.
        String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/Convert";
        File convertDir = new File(path);
        // mkdirs also creates a missing app folder above Convert. A directory that already exists
        // is left as is.
        if (!convertDir.isDirectory()) {
            convertDir.mkdirs();
        }

        // Eight tiles, each with a title, a short sample of formats, a numeric id running from
        // 10011 to 10018 in order, and an icon.
        converterItems = new ArrayList<>();
        converterItems.add(new ConverterItem("Audio", "MP3, AIFF, FLAC, AAC...", 10011, R.drawable.icon_audio));
        converterItems.add(new ConverterItem("Video", "MP4, MP3, 3G2, FLV...", 10012, R.drawable.icon_video));
        converterItems.add(new ConverterItem("Image", "BMP, EPS, GIF, HDR...", 10013, R.drawable.icon_image));
        converterItems.add(new ConverterItem("Documents", "DOC, DOCX, HTML, ODT...", 10014, R.drawable.icon_document));
        converterItems.add(new ConverterItem("Ebook", "AZW,ePub, FB2, LRF...", 10015, R.drawable.icon_ebook));
        converterItems.add(new ConverterItem("File", "7Z, BZ2, GZ, ZIP...", 10016, R.drawable.icon_file));
        converterItems.add(new ConverterItem("Video To Audio", "MP3, AIFF, FLAC, AAC...", 10017, R.drawable.icon_video_to_audio));
        converterItems.add(new ConverterItem("OCR To Text", "TXT", 10018, R.drawable.ic_ocr_to_text));

        adapter = new ConverterListAdapter(getActivity(), converterItems);
        // The listener is given this fragment, so a tile click has the fragment to work with.
        adapter.listener = new ConverterItemClickListener(this);

        // With three columns, the eight tiles lay out as rows of 3, 3 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);

        return this.rootView;
    }

}
