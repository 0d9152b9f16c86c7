/*
 * Screen where the user chooses an output format and then a source file for a converter that was
 * chosen earlier. onCreate copies the converter type, name and format list from the static
 * ConverterState. selectFile maps the type (0 to 6) to AudioPickUpActivity, VideoPickUpActivity,
 * ImagePickUpActivity or DocumentPickUpActivity, passing the chosen format plus the type as
 * "position". onActivityResult turns a picked uri into a path through MediaStore's DATA column and
 * checks the extension against a list chosen by request code. An accepted path, the format and the
 * type then go to FilePickUpOutputActivity.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.util.Locale;

import unnamed.ConfigHolder2;
import unnamed.ConverterState;
import unnamed.Logger4;

/**
 * Lets the user pick a target format from ConverterState.targetFormats, then opens the picker that
 * matches ConverterState.converterType.
 */
public class FilePickUpActivity extends BaseActivity {
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    @BindView(R.id.spSelectFormat)
    public Spinner spSelectFormat;

    /**
     * Converter kind, from 0 to 6, copied from ConverterState. selectFile and onActivityResult
     * both send it on under the key "position".
     */
    public int type;
    @BindView(R.id.adView)
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_pickup);
        ButterKnife.bind(this);
        // Read once, so later changes to ConverterState.converterType do not affect this screen.
        type = ConverterState.converterType;
        txtScreenTitle.setText(ConverterState.converterName);
        // The spinner shows ConverterState.targetFormats as given. selectFile refuses to continue
        // only while the selected item's text equals "Select target format".
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, ConverterState.targetFormats);
        spSelectFormat.setAdapter(arrayAdapter);

        ConfigHolder2 adRequest=new ConfigHolder2(new ConfigHolder2.Builder());
        adView.a(adRequest);

    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.logTransition(this);
    }


    @OnClick(R.id.imgSpinner)
    public void imgSpinner() {
        // The arrow image and the llMain row both open the spinner's dropdown, so tapping anywhere
        // on the row acts like tapping the spinner.
        spSelectFormat.performClick();
    }

    @OnClick(R.id.llMain)
    public void llMain() {
        spSelectFormat.performClick();
    }

    @OnClick(R.id.llSelectFile)
    public void selectFile() {
        try {
            // The comparison is exact and case sensitive, so any other text counts as a chosen
            // format. With nothing selected, getSelectedItem returns null, and the resulting
            // NullPointerException reaches the catch below with no message shown.
            if (spSelectFormat.getSelectedItem().toString().equals("Select target format")) {
                Toast.makeText(this, "Please Select Target Format", Toast.LENGTH_SHORT).show();
            } else {
                // Type 0 goes to the audio picker, and types 1 and 6 go to the video picker with
                // compress 0. Type 2 goes to the image picker with type "image". Types 3, 4 and 5
                // go to the document picker with type "document", "ebook" or "file". Any other
                // value starts nothing.
                switch (type) {
                    case 0: {


                        Intent intent = new Intent(this, AudioPickUpActivity.class);
                        intent.putExtra("target", spSelectFormat.getSelectedItem().toString());
                        intent.putExtra("position", type);
                        startActivity(intent);
                        Logger4.logTransition(this);
                        break;
                    }

                    case 1: {

                        Intent intent = new Intent(this, VideoPickUpActivity.class);
                        intent.putExtra("target", spSelectFormat.getSelectedItem().toString());
                        intent.putExtra("position", type);
                        intent.putExtra("compress", 0);
                        startActivity(intent);
                        Logger4.logTransition(this);
                        break;
                    }

                    case 2: {

                        Intent intent = new Intent(FilePickUpActivity.this, ImagePickUpActivity.class);
                        intent.putExtra("target", spSelectFormat.getSelectedItem().toString());
                        intent.putExtra("position", type);
                        intent.putExtra("type", "image");
                        startActivity(intent);
                        Logger4.logTransition(FilePickUpActivity.this);

                        break;
                    }

                    case 3: {

                        Intent intent = new Intent(FilePickUpActivity.this, DocumentPickUpActivity.class);
                        intent.putExtra("target",spSelectFormat.getSelectedItem().toString());
                        intent.putExtra("type","document");
                        intent.putExtra("position",type);
                        startActivity(intent);
                        Logger4.logTransition(FilePickUpActivity.this);
                        break;
                    }

                    case 4: {

                        Intent intent = new Intent(FilePickUpActivity.this, DocumentPickUpActivity.class);
                        intent.putExtra("target",spSelectFormat.getSelectedItem().toString());
                        intent.putExtra("type","ebook");
                        intent.putExtra("position",type);
                        startActivity(intent);
                        Logger4.logTransition(FilePickUpActivity.this);
                        break;
                    }

                    case 5: {

                        Intent intent = new Intent(FilePickUpActivity.this, DocumentPickUpActivity.class);
                        intent.putExtra("target",spSelectFormat.getSelectedItem().toString());
                        intent.putExtra("type","file");
                        intent.putExtra("position",type);
                        startActivity(intent);
                        Logger4.logTransition(FilePickUpActivity.this);
                        break;
                    }
                    case 6: {

                        Intent intent = new Intent(this,VideoPickUpActivity.class);
                        intent.putExtra("target",spSelectFormat.getSelectedItem().toString());
                        intent.putExtra("position",type);
                        intent.putExtra("compress",0);
                        startActivity(intent);
                        Logger4.logTransition(this);
                        break;
                    }
                }

            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Compared in onActivityResult to choose the extension list for the picked file. Any other
     * request code takes the generic branch.
     */
    public int documentRequestCode = 400;
    public int ebookRequestCode = 500;
    public int archiveRequestCode = 600;

    /**
     * Returns the DATA column of the first row, or null when the query yields no cursor, no DATA
     * column or no rows.
     */
    public String getFilePath(Uri uri) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(projection[0]);
        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every path calls super exactly once. Each rejection calls it before returning, and the
        // accepted paths and non-OK results reach the final call.
        if (resultCode == RESULT_OK) {
            if (requestCode==ebookRequestCode)
            {
                Uri uri=data.getData();
                // getFilePath may return null, and extensionOf turns that into "". An empty
                // extension contains no listed entry, so the file is refused.
                if (!isEbookValid(extensionOf(getFilePath(uri)))){
                    Toast.makeText(this,"Format not Supported.",Toast.LENGTH_SHORT).show();
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }

                // The path, the spinner's current text and the type go to the next screen under
                // "File", "Formate" and "position", which FilePickUpOutputActivity reads back.
                Intent intent=new Intent(this, FilePickUpOutputActivity.class);
                intent.putExtra("File",getFilePath(uri));
                intent.putExtra("Formate",spSelectFormat.getSelectedItem().toString());
                intent.putExtra("position",type);
                startActivity(intent);
                Logger4.logTransition(FilePickUpActivity.this);

            }
            else if (requestCode==archiveRequestCode)
            {
                Uri uri=data.getData();
                if (!isArchiveValid(extensionOf(getFilePath(uri)))){
                    Toast.makeText(this,"Format not Supported.",Toast.LENGTH_SHORT).show();
                    super.onActivityResult(requestCode, resultCode, data);
                    return;

                }
                Intent intent=new Intent(this, FilePickUpOutputActivity.class);
                intent.putExtra("File",getFilePath(uri));
                intent.putExtra("Formate",spSelectFormat.getSelectedItem().toString());
                intent.putExtra("position",type);
                startActivity(intent);
                Logger4.logTransition(FilePickUpActivity.this);

            }
            else if (requestCode==documentRequestCode)
            {
                Uri uri=data.getData();
                if (!isDocumentValid(extensionOf(getFilePath(uri)))){
                    Toast.makeText(this,"Format not Supported.",Toast.LENGTH_SHORT).show();
                    super.onActivityResult(requestCode, resultCode, data);
                    return;

                }
                Intent intent=new Intent(this, FilePickUpOutputActivity.class);
                intent.putExtra("File",getFilePath(uri));
                intent.putExtra("Formate",spSelectFormat.getSelectedItem().toString());
                intent.putExtra("position",type);
                startActivity(intent);
                Logger4.logTransition(FilePickUpActivity.this);

            }
            else {
                Uri uri=data.getData();
                String filePath=getFilePath(uri);
                // The generic branch checks only for a null path and consults no extension list.
                if (filePath==null){
                    Toast.makeText(this,"Format not Supported.",Toast.LENGTH_SHORT).show();
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                File file=new File(filePath);
                // Both sides are lowercased, so the match ignores case. With format "MP3",
                // "Song.mp3" becomes "song.mp3", which contains "mp3", so the file is refused. The
                // test covers the whole name, so "mp3_notes.wav" is refused as well.
                String path = file.getName().toLowerCase();
                String format = spSelectFormat.getSelectedItem().toString().toLowerCase();
                // the picked file already has the target format
                if (path.contains(format)){
                    Toast.makeText(this, "Select other file!", Toast.LENGTH_SHORT).show();
                    super.onActivityResult(requestCode, resultCode, data);
                    return;

                }

                Intent intent=new Intent(this, FilePickUpOutputActivity.class);
                intent.putExtra("File",getFilePath(uri));
                intent.putExtra("Formate",spSelectFormat.getSelectedItem().toString());
                intent.putExtra("position",type);
                startActivity(intent);
                Logger4.logTransition(FilePickUpActivity.this);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the text after the last dot of the file name, lowercased with Locale.ROOT. For
     * example, "/x/Book.EPUB" gives "epub" and "a.tar.gz" gives "gz". Only the name counts, so
     * "/a.b/file" gives "". A null path also gives "".
     */
    private static String extensionOf(String path) {
        String name = path == null ? "" : new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The three validators share one rule: an extension is accepted when it contains any listed
     * entry as a substring. For example, "docx" matches both "doc" and "docx", and "" matches
     * nothing. The loop runs to the end even after a match, and the result is only true or false.
     */
    private boolean isDocumentValid(String fileExtensionFromUrl) {
        String[]  validExtensions={"doc","docx","html","odt","pdf","ppt","pptx","rtf","tga","txt","xlsx"};
        boolean valid=false;
        for (int i=0;i<validExtensions.length;i++)
        {
            if (fileExtensionFromUrl.contains(validExtensions[i])){
                valid=true;
            }
        }
        return valid;
    }
    private boolean isEbookValid(String fileExtensionFromUrl) {
        // "pdf" is accepted here as well as by isDocumentValid, so a PDF passes on either request
        // code.
        String[]  validExtensions={"azw3", "epub", "fb2", "lit", "lrf", "mobi", "pdb", "pdf", "tcr"};
        boolean valid=false;
        for (int i=0;i<validExtensions.length;i++)
        {
            if (fileExtensionFromUrl.contains(validExtensions[i])){
                valid=true;
            }
        }
        return valid;
    }
    private boolean isArchiveValid(String fileExtensionFromUrl) {
        // Substring matching also accepts longer extensions: "tgz" contains "gz", so it passes.
        String[]  validExtensions={"7z","bz2","gz","zip"};
        boolean valid=false;
        for (int i=0;i<validExtensions.length;i++)
        {
            if (fileExtensionFromUrl.contains(validExtensions[i])){
                valid=true;
            }
        }
        return valid;
    }
}
