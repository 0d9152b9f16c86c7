/*
 * Collects a source document and formatting choices, then hands them to a conversion task.
 * onCreate loads the default font, colour and page settings from shared preferences and builds six
 * option tiles. Each tile's position matches a case in onOptionClick, whose dialogs overwrite
 * those fields. onActivityResult checks the picked file by its extension, stores its uri and
 * extension, and enables the create button. openCreateTextPdf asks for a file name, builds
 * ConversionSettings from the current fields and starts PdfCreationTask with this activity as its
 * host.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.adapter.EnhancementOptionsAdapter;

import java.io.File;
import java.util.ArrayList;

import unnamed.PdfCreationHost;
import unnamed.ConversionSettings;
import unnamed.EnhancementOption;
import unnamed.EnhancementOptionListener;
import unnamed.PdfTextFont;
import unnamed.MaterialDialog;
import unnamed.PdfConverter;
import unnamed.PdfCreationTask;

/**
 * "Text To PDF": the user picks a .txt, .doc or .docx file, sets the font and page through the
 * option tiles, names the PDF, and PdfCreationTask writes it with PdfConverter.
 */
public class TextToPdfActivity extends BaseActivity implements PdfCreationHost, EnhancementOptionListener {
    public static final int PICK_TEXT = 12;
    /**
     * Parallel to COLORS: the name at index i labels the colour at index i, so "Red" at index 2
     * picks Color.RED.
     */
    public static final String[] COLOR_NAMES = {"Black", "White", "Red", "Green", "Blue", "Yellow", "Gray"};
    public static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.GRAY};
    /**
     * The values stored in pageSize and passed on unchanged.
     */
    public static final String[] PAGE_SIZES = {"A4", "LETTER"};

    public RecyclerView mTextEnhancementOptionsRecycleView;
    public TextView mSelectFile;
    public TextView mCreateTextPdf;
    public TextView txtScreenTitle;
    /** The progress dialog PdfCreationTask shows while it converts. */
    public MaterialDialog progressDialog;
    /** The picked text file, or null. */
    public Uri textFileUri;
    /** 1 once a file is picked, 0 again after each conversion. */
    public int filePicked;
    /** Font colour. */
    public int fontColor;
    /** Page colour. */
    public int pageColor;
    public SharedPreferences preferences;
    /** The path of the PDF being written. */
    public String pdfPath;
    /**
     * The lower-cased extension of the picked file (".txt", ".doc" or ".docx"), passed to
     * PdfCreationTask alongside the settings.
     */
    public String extension;
    /**
     * Entered as a whole number; starts from DefaultFontSize, or 11.
     */
    public int fontSize;
    public PdfTextFont.Family fontFamily;
    public String pageSize;
    /**
     * null means no password; ConversionSettings receives password != null as its flag.
     */
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_to_pdf);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Text To PDF");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        fontColor = preferences.getInt("DefaultFontColor", Color.BLACK);
        pageColor = preferences.getInt("DefaultPageColorTTP", Color.WHITE);
        fontSize = preferences.getInt("DefaultFontSize", 11);
        // The stored string must be the exact name of a Family constant, because valueOf throws
        // for any other text.
        fontFamily = PdfTextFont.Family.valueOf(preferences.getString("DefaultFontFamily", "TIMES_ROMAN"));
        pageSize = preferences.getString("DefaultPageSize", "A4");
        // Stays disabled until onActivityResult accepts a file.
        mCreateTextPdf.setEnabled(false);
        ArrayList<EnhancementOption> options = new ArrayList<>();
        // Tile order matters because onOptionClick switches on position: index 0 here is case 0
        // there, through Password at 5.
        options.add(new EnhancementOption(ContextCompat.getDrawable(this, R.drawable.ic_text), "Font Size"));
        options.add(new EnhancementOption(ContextCompat.getDrawable(this, R.drawable.ic_text), "Font Family"));
        options.add(new EnhancementOption(ContextCompat.getDrawable(this, R.drawable.ic_edit), "Font Color"));
        options.add(new EnhancementOption(ContextCompat.getDrawable(this, R.drawable.ic_edit), "Page Color"));
        options.add(new EnhancementOption(ContextCompat.getDrawable(this, R.drawable.ic_pdf), "Page Size"));
        options.add(new EnhancementOption(ContextCompat.getDrawable(this, R.drawable.ic_pdf), "Password"));
        mTextEnhancementOptionsRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        mTextEnhancementOptionsRecycleView.setAdapter(new EnhancementOptionsAdapter(this, options));
    }

    public void back() {
        finish();
    }

    @Override
    public void onOptionClick(int position) {
        switch (position) {
            case 0:
                EditText size = new EditText(this);
                size.setInputType(InputType.TYPE_CLASS_NUMBER);
                size.setText(String.valueOf(fontSize));
                new AlertDialog.Builder(this).setTitle("Font Size").setView(size)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            try {
                                // Trimmed before parsing, so " 14 " gives 14. Text that is not a
                                // number leaves the previous size and only shows an error.
                                fontSize = Integer.parseInt(size.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                Snackbar.make(findViewById(android.R.id.content), R.string.error_invalid_input, Snackbar.LENGTH_LONG).show();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null).show();
                break;
            case 1:
                PdfTextFont.Family[] families = {PdfTextFont.Family.COURIER, PdfTextFont.Family.HELVETICA, PdfTextFont.Family.TIMES_ROMAN, PdfTextFont.Family.SYMBOL, PdfTextFont.Family.ZAPFDINGBATS};
                String[] names = new String[families.length];
                for (int i = 0; i < families.length; i++) {
                    // Shown as enum constant names; the index chosen maps back into the same
                    // array.
                    names[i] = families[i].name();
                }
                new AlertDialog.Builder(this).setTitle("Font Family")
                        .setItems(names, (dialog, which) -> fontFamily = families[which]).show();
                break;
            case 2:
                new AlertDialog.Builder(this).setTitle("Font Color")
                        .setItems(COLOR_NAMES, (dialog, which) -> fontColor = COLORS[which]).show();
                break;
            case 3:
                new AlertDialog.Builder(this).setTitle("Page Color")
                        .setItems(COLOR_NAMES, (dialog, which) -> pageColor = COLORS[which]).show();
                break;
            case 4:
                new AlertDialog.Builder(this).setTitle("Page Size")
                        .setItems(PAGE_SIZES, (dialog, which) -> pageSize = PAGE_SIZES[which]).show();
                break;
            case 5:
                EditText pass = new EditText(this);
                pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                new AlertDialog.Builder(this).setTitle("Password").setView(pass)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            String text = pass.getText().toString();
                            // An empty entry clears the password instead of setting an empty one.
                            password = text.isEmpty() ? null : text;
                        })
                        .setNegativeButton(R.string.cancel, null).show();
                break;
            default:
                break;
        }
    }

    public void selectTextFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{getString(R.string.txt_type), "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), PICK_TEXT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_TEXT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The extension is taken from the display name, falling back to the uri's last segment
        // when the provider gives no name.
        String name = displayName(data.getData());
        int dot = name.lastIndexOf('.');
        // Lower-cased, so "Notes.DOCX" yields ".docx". A name with no dot gives "" and is rejected
        // below.
        String ext = dot >= 0 ? name.substring(dot).toLowerCase() : "";
        if (!ext.equals(".txt") && !ext.equals(".doc") && !ext.equals(".docx")) {
            Snackbar.make(findViewById(android.R.id.content), R.string.extension_not_supported, Snackbar.LENGTH_LONG).show();
            return;
        }
        textFileUri = data.getData();
        extension = ext;
        // Marks a fresh pick; openCreateTextPdf refuses to run while this is 0.
        filePicked = 1;
        mSelectFile.setText(name);
        mCreateTextPdf.setEnabled(true);
    }

    /** The picked file's shown name (with its extension), or the last segment of its uri. */
    public final String displayName(Uri uri) {
        // try-with-resources accepts a null cursor. Only the first row's single column, the
        // display name, is read.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        // String.valueOf turns a null segment into the text "null", which has no dot and so is
        // rejected as unsupported.
        return String.valueOf(uri.getLastPathSegment());
    }

    /** Asks for the PDF's name, then converts the picked file into storage_location/NAME.pdf. */
    public void openCreateTextPdf() {
        // Both checks must pass: a stored uri is not enough once filePicked is back at 0.
        if (textFileUri == null || filePicked == 0) {
            Snackbar.make(findViewById(android.R.id.content), R.string.select_text_file, Snackbar.LENGTH_LONG).show();
            return;
        }
        EditText input = new EditText(this);
        input.setHint(R.string.example);
        new AlertDialog.Builder(this).setTitle(R.string.enter_file_name).setView(input)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String fileName = input.getText().toString().trim();
                    // After trimming, a name of only spaces counts as empty and is rejected here.
                    if (fileName.isEmpty()) {
                        Snackbar.make(findViewById(android.R.id.content), R.string.error_invalid_input, Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    // The same folder PdfConverter writes to.
                    String folder = preferences.getString("storage_location", Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/PDFfiles/");
                    // mkdirs creates any missing parent folders and does nothing if the folder
                    // already exists.
                    new File(folder).mkdirs();
                    // The name is appended directly, so the folder string must end with a
                    // separator, as the default does. A folder ending in "/PDFfiles/" and the name
                    // "notes" give ".../PDFfiles/notes" followed by pdf_ext.
                    pdfPath = folder + fileName + getString(R.string.pdf_ext);
                    ConversionSettings settings = new ConversionSettings(fileName, pageSize, password != null, password, textFileUri,
                            fontSize, fontFamily, fontColor, pageColor);
                    // The task receives the application context, and this activity separately as
                    // its PdfCreationHost.
                    new PdfCreationTask(getApplicationContext(), new PdfConverter(this), settings, extension, this).execute();
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
