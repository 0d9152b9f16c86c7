/*
 * Turns a scanned QR code or barcode into a PDF. Each button starts a scan activity limited to one
 * group of formats. When the scan returns text, the text is written to a text file in the cache
 * directory, and the user is asked for a file name, with an overwrite prompt if the PDF already
 * exists. createPdf then converts that file with PdfConverter, using the page size, font family,
 * font colour and font size from default preferences, and shows a preview dialog. As an
 * ExportCallback, the activity also shows a progress dialog when export starts, then dismisses it
 * when export ends and, on success, scans the file into media and previews it.
 */
package com.ralmedex.converter.compress.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.itextpdf.text.DocumentException;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;

import unnamed.ConfigHolder2;
import unnamed.ConversionSettings;
import unnamed.ExportCallback;
import unnamed.FileUtils;
import unnamed.PdfTextFont;
import unnamed.Logger4;
import unnamed.MathStringHelpers;
import unnamed.PageSizes;
import unnamed.MaterialDialog;
import unnamed.PdfConverter;
import unnamed.PdfFiles;
import unnamed.PreferenceHelper;
import unnamed.ScanIntentBuilder;
import unnamed.ScanResult;
import unnamed.StoragePermissions;

public class QrBarCodeActivity extends BaseActivity implements View.OnClickListener,
        ExportCallback {
    @BindView(R.id.scan_qrcode)
    public LinearLayout scanQrcode;
    @BindView(R.id.scan_barcode)
    public LinearLayout scanBarcode;
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;
    @BindView(R.id.adView)
    public AdView adView;
    /**
     * Used here only to check whether a PDF with the chosen name already exists.
     */
    public PdfFiles scanHelper;
    public PdfTextFont.Family fontFamily;
    public int fontColor;
    public SharedPreferences preferences;
    /**
     * Set by createPdf before conversion and read by onExportFinished for the preview. It is then
     * replaced with the path reported by the export.
     */
    public String pdfPath;
    /**
     * Created in onExportStarted. onExportFinished dismisses it, so it must be called after
     * onExportStarted.
     */
    public MaterialDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_bar_code);
        ButterKnife.bind(this);
        txtScreenTitle.setText("Qr & Barcode");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        scanHelper = new PdfFiles(this);
        // The click listener is this activity itself. onClick tells the two buttons apart by view
        // id.
        scanQrcode.setOnClickListener(this);
        scanBarcode.setOnClickListener(this);
        scanBarcode.setOnClickListener(this);
        // The stored string must be the exact name of a Family constant, or valueOf throws. If
        // nothing is stored, TIMES_ROMAN is used.
        fontFamily = PdfTextFont.Family.valueOf(preferences.getString("DefaultFontFamily", "TIMES_ROMAN"));
        // The default is the ARGB integer for opaque black.
        fontColor = preferences.getInt("DefaultFontColor", 0xFF000000);
        // The page size is kept in a static field, so it is shared with other code that reads
        // PageSizes.pageSize.
        PageSizes.pageSize = preferences.getString("DefaultPageSize", "A4");
        // Requests the storage permissions with request code 1.
        PreferenceHelper.requestPermissions(this, StoragePermissions.PERMISSIONS, 1);
        ConfigHolder2.Builder b = new ConfigHolder2.Builder();
        ConfigHolder2 adIQ = new ConfigHolder2(b);
        // Loads the banner ad with a request built from a default builder.
        adView.loadAd(adIQ);
    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.onScreenExit(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_qrcode:
                startScan(ScanIntentBuilder.QR_FORMATS, R.string.scan_qrcode);
                break;
            case R.id.scan_barcode:
                startScan(ScanIntentBuilder.BARCODE_FORMATS, R.string.scan_barcode);
                break;
        }
    }

    /**
     * Builds and starts the scan intent. The prompt and a camera id of 0 go into the builder's
     * extras, and CaptureActivity is used when no capture class is set. The formats are joined
     * into SCAN_FORMATS. Each extra is copied into the intent under its own type, and the activity
     * is started for a result with request code 49374.
     */
    public final void startScan(Collection<String> formats, int stringId) {
        ScanIntentBuilder integrator = new ScanIntentBuilder(this);
        integrator.formats = formats;
        String prompt = getString(stringId);
        if (prompt != null) {
            integrator.extras.put("PROMPT_MESSAGE", prompt);
        }
        integrator.extras.put("SCAN_CAMERA_ID", 0);
        if (integrator.captureActivityClass == null) {
            integrator.captureActivityClass = CaptureActivity.class;
        }
        Intent intent = new Intent(integrator.activity, integrator.captureActivityClass);
        intent.setAction("com.google.zxing.client.android.SCAN");
        if (integrator.formats != null) {
            // Comma-separated list of the accepted barcode formats
            StringBuilder joined = new StringBuilder();
            // Joins with commas and no trailing comma. For example, formats A and B give "A,B",
            // and a single format A gives "A".
            for (String format : integrator.formats) {
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(format);
            }
            intent.putExtra("SCAN_FORMATS", joined.toString());
        }
        // Both flags affect how the scan activity sits in the task stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        for (Map.Entry<String, Object> entry : integrator.extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Integer, Long, Boolean, Double, Float and Bundle values keep their types. Any other
            // value is stored as its toString() text.
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else {
                intent.putExtra(key, value.toString());
            }
        }
        integrator.activity.startActivityForResult(intent, 49374);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result or null contents counts as no scan, and the user gets the scan-cancelled
        // snackbar.
        ScanResult scanResult = ScanIntentBuilder.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null && scanResult.contents != null) {
            Toast.makeText(this, " " + scanResult.contents, Toast.LENGTH_SHORT).show();
            File cacheDirectory = getCacheDir();
            // Every scan reuses the same cache file name, so each result replaces the previous
            // one.
            File temporaryFile = new File(cacheDirectory.getPath() + "/scan_result_temp.txt");
            try {
                // Opening a PrintWriter on a File truncates it, so the file holds only this scan's
                // text. If the file cannot be opened, the error is printed and the name prompt
                // still follows with the same URI.
                PrintWriter fwriter = new PrintWriter(temporaryFile);
                fwriter.print("");
                fwriter.append(String.valueOf(scanResult.contents));
                fwriter.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The file URI of the text file is what the converter later reads as input.
            Uri uri = Uri.fromFile(temporaryFile);

            askFileName(uri);
        } else {
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.scan_cancelled, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Opens a name prompt whose input goes to onFileNameEntered together with the same URI. It is
     * also called again when an overwrite is declined.
     */
    public final void askFileName(Uri uri) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.creating_pdf);
        builder.content(R.string.enter_file_name);
        builder.input(getString(R.string.example), null,
                (dialog, input) -> onFileNameEntered(uri, dialog, input));
        builder.show();
    }

    /**
     * The emptiness check uses the trimmed text, but the name passed on is the untrimmed input.
     * For example, "   " shows the not-blank snackbar, while " a " continues with the name " a ".
     */
    public void onFileNameEntered(Uri uri, MaterialDialog dialog, CharSequence input) {
        String inputText = null;
        if (input != null) {
            inputText = input.toString().trim();
        }
        if (inputText == null || inputText.equals("")) {
            //The user entered an empty file name
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_name_not_blank, Snackbar.LENGTH_LONG);
        } else {
            String fileName = input.toString();
            // The existence check adds the pdf_ext string to the name, which matches how createPdf
            // builds pdfPath.
            if (!scanHelper.fileExistsInStorage(MathStringHelpers.newBuilderWithString(fileName)
                    .append(getString(R.string.pdf_ext)).toString(), this)) {
                //If file doesn't exist in storage yet, go on and create it
                createPdf(fileName, uri);
            } else {
                //If file already exists in storage, ask the user what to do
                MaterialDialog.Builder b = new MaterialDialog.Builder(this);
                b.title(R.string.warning);
                b.content(R.string.overwrite_message);
                b.positiveText(android.R.string.ok);
                MaterialDialog.Builder dialogBuilder = b.negativeText(android.R.string.cancel);
                dialogBuilder.positiveCallback = (dialogView, action) -> createPdf(fileName, uri);
                // Cancelling the overwrite returns to the name prompt instead of dropping the
                // scan.
                dialogBuilder.negativeCallback = (dialogView, action) -> askFileName(uri);
                dialogBuilder.show();
            }
        }
    }

    /**
     * The storage location is used as a prefix with nothing added between, so it must end with a
     * separator. For example, location "/s/PDFfiles/" and name "scan" give "/s/PDFfiles/scan" plus
     * pdf_ext. The ".txt" argument matches the text file written from the scan, and the font size
     * defaults to 11.
     */
    public final void createPdf(String fileName, Uri uri) {
        String storageLocation = preferences.getString("storage_location", Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/" + getResources().getString(R.string.app_name) + "/PDFfiles/");

        pdfPath = storageLocation + fileName + getString(R.string.pdf_ext);
        try {
            new PdfConverter(this).convert(this, new ConversionSettings(fileName,
                    PageSizes.pageSize, false, "", uri, preferences.getInt("DefaultFontSize", 11), fontFamily,
                    fontColor, -1), ".txt");
            // These steps run as soon as convert returns without throwing. They use pdfPath as set
            // just above.
            Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
            // The authority must match a FileProvider declared by the app, and the path must fall
            // under its configured paths, or getUriForFile throws.
            Uri pdfUri = FileProvider.getUriForFile(this, "com.ralmedex.converter.provider",
                    new File(pdfPath));
            DialogFragment df = new PreviewDialog(pdfPath, pdfUri, "pdf");
            df.setCancelable(false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Removing any fragment already tagged "dialog" in the same transaction keeps only one
            // preview dialog showing.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null)
                ft.remove(prev);
            ft.addToBackStack(null);
            // show() throws IllegalStateException when the transaction cannot be committed, for
            // example after the activity state is saved. The preview is then skipped without
            // notice.
            try {
                df.show(ft, "dialog");
            } catch (IllegalStateException e) {
            }
        } catch (DocumentException | IOException e) {
            // Conversion errors are only printed, and the user gets no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onExportStarted() {
        // The conversion/export has started so we have to show the progress dialog here
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // The dialog shows only the custom animation layout and is kept so onExportFinished
        // can dismiss it.
        builder.customView(R.layout.lottie_anim_dialog, false);
        progressDialog = new MaterialDialog(builder);
        progressDialog.show();
    }

    @Override
    public void onExportFinished(boolean successfully, String path) {
        // The export has finished
        progressDialog.dismiss();
        // On success the file is scanned into the media store before the preview is built.
        if (successfully) {
            FileUtils.scanMediaFile(this, new File(path));
            Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG).show();
            // The preview uses the pdfPath from createPdf. The path reported by the export is
            // stored only after the preview has been shown.
            Uri pdfUri = FileProvider.getUriForFile(this, "com.ralmedex.converter.provider", new File(pdfPath));
            DialogFragment df = new PreviewDialog(pdfPath, pdfUri, "pdf");
            df.setCancelable(false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null)
                ft.remove(prev);
            ft.addToBackStack(null);
            try {
                df.show(ft, "dialog");
            } catch (IllegalStateException e) {
            }
            this.pdfPath = path;

            int pageLayout = preferences.getInt("Image_border_text", 0);
            String compression = Integer.toString(preferences.getInt("DefaultCompression", 30));
            String pageSize = preferences.getString("DefaultPageSize", "A4");
        } else {
            // A failed export shows the folder-not-created snackbar.
            MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_folder_not_created, Snackbar.LENGTH_LONG);
        }
    }

}
