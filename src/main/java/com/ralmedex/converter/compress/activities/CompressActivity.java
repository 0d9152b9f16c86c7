/*
 * Lets the user pick a file to compress for the kind named by the "type" extra, shows its name and
 * size, and then passes the path on to the matching compression screen. selectFile opens a picker,
 * onActivityResult fills in the selection and sets selectedPath, and startConverter reads
 * selectedPath. It refuses to continue while nothing is selected, and otherwise it goes on through
 * openNextScreen, either at once or from a TaskCallback. formatFileSize and getUriFileSize are
 * static so that other screens can reuse them.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.ralmedex.converter.compress.R;

import java.io.File;
import java.text.DecimalFormat;

import unnamed.ConfigHolder2;
import unnamed.Logger4;
import unnamed.TaskCallback;
import unnamed.ViewModeHolder;

public class CompressActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult matches against: 100 for images, 200 for generic files
     * and 300 for videos.
     */
    public int PICK_IMAGE = 100, PICK_FILE = 200, PICK_VIDEO = 300;
    /**
     * Matched with contains() rather than equals(), so the order of the checks in selectFile and
     * openNextScreen decides the route; a value that contains both "Gif" and "Image" takes the Gif
     * path.
     */
    public String sCompressType;
    /**
     * The empty string means no file has been chosen yet; startConverter compares against "" to
     * block compression.
     */
    public String selectedPath = "";
    @BindView(R.id.adView)
    public AdView adView;
    @BindView(R.id.llSelectFile)
    public LinearLayout llSelectFile;
    @BindView(R.id.btnStartCompress)
    public LinearLayout btnStartCompress;
    @BindView(R.id.llSelection)
    public CardView llSelection;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.txtFileName)
    public TextView txtFileName;
    @BindView(R.id.txtFileSize)
    public TextView txtFileSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress);

        ButterKnife.bind(this);
        sCompressType = getIntent().getStringExtra("type");
        txtScreenTitle.setText(sCompressType + " Compress");


        ConfigHolder2 request = new ConfigHolder2(new ConfigHolder2.Builder());
        adView.a(request);
    }


    /**
     * A Gif type goes to GIFCompressActivity without a "type" extra, and every other type goes to
     * CompressFileActivity with it. The "size" extra is the already formatted label text, such as
     * "1.5 MB", not a byte count.
     */
    public final void openNextScreen() {
        Intent intent;
        if (sCompressType.contains("Gif"))
            intent = new Intent(this, GIFCompressActivity.class);
        else {
            intent = new Intent(this, CompressFileActivity.class);
            intent.putExtra("type", sCompressType);
        }

        intent.putExtra("path", selectedPath);
        intent.putExtra("size", txtFileSize.getText().toString());

        startActivity(intent);
        Logger4.logNavigation(this);

    }


    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.logNavigation(this);

    }

    /**
     * Gif is tested before Image because the match is by substring. A type that matches none of
     * the three returns without opening anything, and the "compress" extra of 1 is added only on
     * the three picker routes.
     */
    @OnClick(R.id.llSelectFile)
    public void selectFile() {
        Intent intent;
        if (sCompressType.contains("Gif")) {
            intent = new Intent(this, ImagePickUpActivity.class);
            intent.putExtra("target", "");
            intent.putExtra("type", "gif");
        } else if (sCompressType.contains("Image")) {
            intent = new Intent(this, ImagePickUpActivity.class);
            intent.putExtra("target", "");
            intent.putExtra("type", "image");
        } else if (sCompressType.contains("Video")) {
            intent = new Intent(this, VideoPickUpActivity.class);
            intent.putExtra("target", "");
        } else
            return;
        intent.putExtra("compress", 1);
        startActivity(intent);
        Logger4.logNavigation(this);

    }

    /**
     * The path check comes first, so neither the ViewModeHolder branch nor the direct branch runs
     * while selectedPath is still "".
     */
    @OnClick(R.id.btnStartCompress)
    public void startConverter() {
        if (selectedPath.equals(""))
            Toast.makeText(this, "Please select file!!", Toast.LENGTH_SHORT).show();
        else {

            // When isLoaded is true, the next screen opens only once the registered callback's
            // onClosed runs. Otherwise it opens at once.
            if (ViewModeHolder.instance.isLoaded()) {
                ViewModeHolder.instance.show();
                // The callback reaches openNextScreen through the static launchCompressScreen and
                // then calls load with a fresh ConfigHolder2 after navigating.
                ViewModeHolder.instance.setCallback(new TaskCallback() {
                    @Override
                    public void onClosed() {
                        launchCompressScreen(CompressActivity.this);
                        ViewModeHolder.instance.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                    }
                });
                return;
            } else

                openNextScreen();
        }
    }




    /**
     * Only RESULT_OK results are handled. Each branch shows the selection card and the start
     * button, and sets the name from the resolved path and the size from the content provider.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE) {
                Uri selectedImage = data.getData();
                // The displayed name comes from this path, while selectedPath comes from the
                // separate query below. If that query throws, the exception is swallowed and
                // selectedPath keeps its earlier value.
                String realPath = getFilePathFromUri(selectedImage);
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                try {
                    Cursor c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumn[0]);
                    selectedPath = c.getString(columnIndex);
                    c.close();
                } catch (Exception e) {
                    String s = e.toString();
                }
                File file = new File(realPath);
                llSelection.setVisibility(View.VISIBLE);
                btnStartCompress.setVisibility(View.VISIBLE);
                txtFileName.setText(file.getName());
                txtFileSize.setText(formatFileSize((long) getUriFileSize(CompressActivity.this, selectedImage)));
            } else if (requestCode == PICK_FILE) {
                Uri selectedFile = data.getData();
                String path = getFilePathFromUri(selectedFile);
                File file = new File(path);
                llSelection.setVisibility(View.VISIBLE);
                btnStartCompress.setVisibility(View.VISIBLE);
                txtFileName.setText(file.getName());
                txtFileSize.setText(formatFileSize((long) getUriFileSize(CompressActivity.this, selectedFile)));
                selectedPath = path;

            } else if (requestCode == PICK_VIDEO) {
                Uri selectedFile = data.getData();
                String path = getFilePathFromUri(selectedFile);
                File file = new File(path);
                // The test is a substring test on the whole absolute path, so a folder named
                // "flvclips" is rejected too. A rejected video changes neither the UI nor
                // selectedPath.
                if (file.getAbsolutePath().contains("flv")) {
                    Toast.makeText(CompressActivity.this, "Flv file not supported!", Toast.LENGTH_SHORT).show();
                    return;
                }
                llSelection.setVisibility(View.VISIBLE);
                btnStartCompress.setVisibility(View.VISIBLE);
                txtFileName.setText(file.getName());
                txtFileSize.setText(formatFileSize((long) getUriFileSize(CompressActivity.this, selectedFile)));
                selectedPath = path;
            }
        }
    }

    /**
     * This static form lets the anonymous TaskCallback in startConverter call openNextScreen on
     * the activity instance.
     */
    public static void launchCompressScreen(CompressActivity context) {
        context.openNextScreen();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger4.logNavigation(this);
    }

    /**
     * Returns the MediaStore DATA column of the first row. getColumnIndexOrThrow throws
     * IllegalArgumentException when the provider has no such column.
     */
    public String getFilePathFromUri(Uri path) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = managedQuery(path, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Picks the unit from the base-1024 logarithm. For 1536 the value log10(1536)/log10(1024) ≈
     * 1.06 truncates to 1, giving 1536/1024 = "1.5 KB". For 500 it gives "500 B", and a size of 0
     * or less gives a bare "0" with no unit.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Reads OpenableColumns.SIZE from the first row of the content query and returns it as a
     * float. It returns 0 when the resolver gives a null cursor.
     */
    public static float getUriFileSize(Context context, Uri uri) {
        float size = 0f;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            cursor.moveToFirst();
            size = cursor.getLong(sizeIndex);
            cursor.close();
        }
        return size;
    }


}
