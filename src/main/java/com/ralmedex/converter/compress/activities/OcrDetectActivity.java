/*
 * Shows the image whose Uri is in ViewModeHolder.uri, runs text recognition on it once when the
 * screen is created, and puts the text of each recognized block, one per line, into a read-only
 * EditText. ButterKnife binding must come before setUpOcr, because setUpOcr reads the bound views
 * and attaches the toolbar listeners. The edit icon is the only one that makes the field editable;
 * copy, translate, save and share each set it back to read-only first. Save writes the text to a
 * timestamped file under external storage and opens a preview dialog. Share sends the text through
 * a chooser. onActivityResult runs the same recognition steps on an image returned for request
 * code 100.
 */
package com.ralmedex.converter.compress.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.Client;
import unnamed.ImageInput;
import unnamed.Logger4;
import unnamed.MathStringHelpers;
import unnamed.FileUtils;
import unnamed.Options;
import unnamed.Recognizer;
import unnamed.TextBlock;
import unnamed.ViewModeHolder;

public class OcrDetectActivity extends AppCompatActivity {
    public String className = OcrDetectActivity.class.getName();
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.imgCopy)
    public ImageView imgCopy;
    @BindView(R.id.imgTranslate)
    public ImageView imgTranslate;
    @BindView(R.id.imgEdt)
    public ImageView imgEdt;
    @BindView(R.id.imgSave)
    public ImageView imgSave;
    @BindView(R.id.imgShare)
    public ImageView imgShare;
    @BindView(R.id.edtResult)
    public EditText edtResult;
    @BindView(R.id.imgPreview)
    public ImageView imgPreview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catch covers layout, binding and the whole recognition pass. Any RuntimeException
        // there, such as a ClassCastException from the drawable cast or the IllegalStateException
        // below, is only printed, and the screen stays open with whatever was set before it.
        try {
            setContentView(R.layout.activity_ocr_detect);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Binding fills the @BindView fields and the imgBack click. It must come before
            // setUpOcr, which dereferences those fields straight away.
            ButterKnife.bind(this);
            setUpOcr();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the bitmap back from the preview ImageView after setImageURI has decoded the Uri,
     * passes it with its size to a Recognizer, and joins the block texts into edtResult. It then
     * attaches the five toolbar listeners.
     */
    public final void setUpOcr() {
        txtScreenTitle.setText("OCR");
        // The result starts read-only. Only the edit icon enables it.
        edtResult.setEnabled(false);
        Uri uri = ViewModeHolder.uri;
        String ss = "uriuri : "+uri;
        imgPreview.setImageURI(ViewModeHolder.uri);
        // The cast works only when the Uri decodes to a BitmapDrawable. If the image is missing,
        // getDrawable is null and this line throws, which the caller in onCreate catches.
        Bitmap imageBitmap = ((BitmapDrawable) imgPreview.getDrawable()).getBitmap();
        Client engine = new Client(getApplicationContext(), new Options());
        Recognizer analyzer = new Recognizer(engine, null);
        // no recognition engine available
        if (analyzer.client.getEngine() == null) {
            Toast.makeText(OcrDetectActivity.this, "Error", Toast.LENGTH_SHORT).show();
        } else {
            ImageInput input = new ImageInput(null);
            int width = imageBitmap.getWidth();
            int height = imageBitmap.getHeight();
            // The recognizer input carries the bitmap plus its size in metadata. For example, a
            // 1080 by 1920 bitmap sets width 1080 and height 1920.
            input.bitmap = imageBitmap;
            ImageInput.Metadata metadata = input.metadata;
            metadata.width = width;
            metadata.height = height;
            if (input.imageData == null && imageBitmap == null) {
                throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
            }
            SparseArray<TextBlock> result = analyzer.recognize(input);
            StringBuilder resultText = new StringBuilder();
            // Blocks are read in SparseArray index order through valueAt, and each is followed by
            // a newline. For example, blocks "Hello" and "World" give "Hello\nWorld\n".
            for (int i = 0; i < result.size(); i++) {
                TextBlock item = result.valueAt(i);
                resultText.append(item.getText());
                resultText.append("\n");
            }
            edtResult.setText(resultText.toString());
        }

        imgCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtResult.setEnabled(false);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds the trimmed field text. The toast appears only when both the
                // clipboard service and the clip are non-null.
                ClipData clip = ClipData.newPlainText("label", edtResult.getText().toString().trim());
                if (clipboard != null && clip != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(OcrDetectActivity.this, "Text copied!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtResult.setEnabled(false);
            }
        });
        imgEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text typed while the field is enabled is what copy, save and share use
                // afterwards.
                edtResult.setEnabled(true);
                edtResult.requestFocus();
            }
        });
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtResult.setEnabled(false);
                // Target is <external storage>/<app_name>/Scanner/. mkdirs also creates the
                // app_name directory when it is missing.
                String filePath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/Scanner/";
                File mFile1 = new File(filePath);
                if (!mFile1.isDirectory()) {
                    mFile1.mkdirs();
                }
                // The file name is built from the current time to the second, in the default
                // locale, plus the _Ocr.txt suffix. Two saves within the same second therefore aim
                // at the same file.
                String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = MathStringHelpers.concatTwoStrings(format,"_Ocr.txt");
                File destinationFile = new File(mFile1, fileName);
                // Deleting any existing file first means the append-mode writer below starts from
                // an empty file. The file then holds exactly the field text followed by two
                // newlines.
                if (destinationFile.exists()) {
                    destinationFile.delete();
                }
                try {
                    FileWriter fileWriter1 = new FileWriter(destinationFile, true);
                    fileWriter1.append(edtResult.getText().toString() + "\n\n");
                    fileWriter1.flush();
                    fileWriter1.close();
                    Toast.makeText(OcrDetectActivity.this, "Successfull save file : " + destinationFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    // The content Uri comes from the app's FileProvider authority. The dialog
                    // receives it with the folder path, not the file path, and the type "txt".
                    Uri uri = FileProvider.getUriForFile(OcrDetectActivity.this, "com.ralmedex.converter.provider",
                            destinationFile);
                    FileUtils.scanMediaFile(OcrDetectActivity.this, destinationFile);
                    PreviewDialog generalPreviewDialog = new PreviewDialog(mFile1.getAbsolutePath(), uri, "txt");
                    generalPreviewDialog.setCancelable(false);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Any fragment already tagged "dialog" is removed in the same transaction, so
                    // repeated saves do not stack preview dialogs under that tag. addToBackStack
                    // lets Back undo the transaction.
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    try {
                        // If show throws IllegalStateException, the exception is ignored: the file
                        // stays saved, but no preview appears.
                        generalPreviewDialog.show(ft, "dialog");
                    } catch (IllegalStateException ignored) {
                    }
                } catch (IOException e1) {
                    // A write failure is only printed. No toast, scan or dialog follows, because
                    // all of those come after the write inside this try.
                    e1.printStackTrace();
                }

            }

        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtResult.setEnabled(false);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "All File Converter - Video, Image and Scanner");
                // The message is the trimmed text between newlines, followed by a store-page
                // address that ends in this app's package name and two newlines. It is sent as
                // plain text with a fixed subject.
                String shareMessage = MathStringHelpers.newBuilderTwoStrings("\n" + edtResult.getText().toString().trim() + "\n\n","https://play.google.com/store/apps/details?id=")
                        .append(getPackageName()).append("\n\n").toString();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                Uri imageUri = data.getData();
                imgPreview.setImageURI(imageUri);
                Bitmap imageBitmap = ((BitmapDrawable) imgPreview.getDrawable()).getBitmap();
                Client engine = new Client(getApplicationContext(), new Options());
                Recognizer analyzer = new Recognizer(engine, null);
                if (analyzer.client.getEngine() == null) {
                    Toast.makeText(OcrDetectActivity.this, "Error", Toast.LENGTH_SHORT).show();
                } else {
                    ImageInput input = new ImageInput(null);
                    int width = imageBitmap.getWidth();
                    int height = imageBitmap.getHeight();
                    input.bitmap = imageBitmap;
                    ImageInput.Metadata metadata = input.metadata;
                    metadata.width = width;
                    metadata.height = height;
                    if (input.imageData == null && imageBitmap == null) {
                        throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
                    }
                    SparseArray<TextBlock> result = analyzer.recognize(input);
                    for (int i = 0; i < result.size(); i++) {
                        result.valueAt(i).getText();
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }

    @OnClick(R.id.imgBack)
    public void imgBack() {
        finish();
        Logger4.logBack(this);
    }
}
