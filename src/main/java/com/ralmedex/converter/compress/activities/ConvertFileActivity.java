/*
 * Runs one file conversion screen. onCreate binds the layout and calls startConversion, which
 * reads the intent extras, fills the labels and posts the file with its target format to the
 * conversion endpoint as an asynchronous OkHttp call. requestDownloadLink posts a token to the
 * download-link endpoint. downloadFile fetches downloadUrl into a folder on external storage,
 * moves the circular progress bar, and then opens the saved file in a preview dialog or an app
 * chooser. The save button first makes sure both storage permissions are held, the share button
 * sends the saved file, and the back key cancels the running download by its tag. The steps hand
 * progressDialog, downloadUrl and downloadedFilePath to one another through fields.
 */
package com.ralmedex.converter.compress.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.dialog.PreviewDialog;

import java.io.File;
import java.net.URLConnection;
import java.util.Objects;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SuccessListener;
import unnamed.ProgressListener;
import unnamed.MathStringHelpers;
import unnamed.LinkCallback;
import unnamed.LinkErrorTask;
import unnamed.LinkRequester;
import unnamed.DownloadRequest;
import unnamed.ProgressRequestBody;
import unnamed.ProgressInterceptor;
import unnamed.ConversionCallback;
import unnamed.Logger4;
import unnamed.DownloadManager;
import unnamed.ConversionErrorTask;
import unnamed.ConverterState;
import unnamed.ConversionRequester;
import unnamed.CloseClickListener;
import unnamed.ConfigHolder2;
import unnamed.ConversionListener;
import unnamed.ConvertServer;
import unnamed.FileUtils;
import unnamed.DownloadLinkListener;

public class ConvertFileActivity extends BaseActivity {

    /**
     * These fields are filled by ConvertFileActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they stay null until then.
     */
    @BindView(R.id.txtScreenTitle)
    public TextView txtScreenTitle;

    @BindView(R.id.circular_progress)
    public CircleProgressBar circular_progress;

    @BindView(R.id.txtTitleFormate)
    public TextView txtTitleFormate;

    @BindView(R.id.txtfileSize)
    public TextView txtfileSize;

    @BindView(R.id.imgSave)
    public ImageView imgSave;

    @BindView(R.id.imgShare)
    public ImageView imgShare;

    @BindView(R.id.txtfileName)
    public TextView txtfileName;

    @BindView(R.id.txtOPExt)
    public TextView txtOPExt;

    @BindView(R.id.txtPercentage)
    public TextView txtPercentage;

    @BindView(R.id.adView)
    public AdView adView;

    /**
     * Path of the input file, read from the "File" extra. downloadFile builds the output name from
     * it.
     */
    public String sourceFilePath;
    /**
     * Target format text from the "Formate" extra, such as "MP3". The labels show it as-is, and
     * the saved file's extension uses its lowercase form.
     */
    public String targetFormat;
    public String extraValue;
    public String logTag = ConvertFileActivity.class.getSimpleName();
    /**
     * Full path of the saved output. It is set only in the download's onSuccess, and idShar builds
     * its share Uri from it.
     */
    public String downloadedFilePath;
    /**
     * Handed to DownloadRequest as the source URL, with whatever value the field holds when
     * downloadFile runs.
     */
    public String downloadUrl = "";
    /**
     * The LinkRequester created by requestDownloadLink is kept here.
     */
    public LinkRequester downloadRequest;
    /**
     * Built in startConversion and dismissed in downloadFile, so downloadFile expects
     * startConversion to have run first.
     */
    public Dialog progressDialog;
    /**
     * Replaced by the "type" extra. onSuccess compares it with "audio" and "video" to pick the
     * preview kind.
     */
    public String fileType = " ";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger4.logEvent(this);
        try {
            // This tag is the one set on the DownloadRequest in downloadFile, so the call stops
            // that download. Any exception from the manager is only printed.
            DownloadManager.getInstance().cancel("downloadTest");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        // Only RuntimeException is caught. A missing extra stops startConversion partway.
        try {
            setContentView(R.layout.activity_convert_file);
            ButterKnife.bind(this);
            // Binding has to come before this call, because startConversion writes to the bound
            // text views and progress bar.
            startConversion();
        }catch (RuntimeException r){
            r.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the non-cancelable progress dialog, fills the labels, and posts a multipart form with
     * a "Target" field and a "File" part to the conversion endpoint of the server set in
     * ConvertServer. The result reaches
     * ConversionListener through ConversionCallback.
     */
    public final void startConversion() {

        // The dialog is made non-cancelable, so the back key does not close it. Its close button
        // is handled by CloseClickListener.
        progressDialog = new Dialog(ConvertFileActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.dialog_progress);
        ImageView btnClose = progressDialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new CloseClickListener(this));
        AdView mAdView = progressDialog.findViewById(R.id.adView);
        ConfigHolder2.Builder build = new ConfigHolder2.Builder();
        ConfigHolder2 finalRequest = new ConfigHolder2(build);
        mAdView.a(finalRequest);

        txtScreenTitle.setText(ConverterState.converterName);
        // onProgress reports whole percentages, so the bar runs from 0 to 100.
        circular_progress.setMax(100);
        sourceFilePath = getIntent().getStringExtra("File");
        targetFormat = getIntent().getStringExtra("Formate");
        fileType = getIntent().getStringExtra("type");

        File sourceFile = new File(sourceFilePath);
        String sourceFileName = sourceFile.getName();


        // Shows the segment after the last dot: "clip.v1.mp4" reads "mp4 to MP3". A name with no
        // dot shows an empty source format.
        int lastDot = sourceFileName.lastIndexOf('.');
        txtTitleFormate.setText((lastDot >= 0 ? sourceFileName.substring(lastDot + 1) : "") + " to " + targetFormat);
        txtfileName.setText(sourceFileName);
        txtfileSize.setText(FileUtils.formatFileSize(sourceFile));
        txtOPExt.setText(targetFormat);


        String finalTargetFormat = targetFormat;
        ConversionRequester request = new ConversionRequester(this);
        RequestBody requestBody = RequestBody.create(sourceFile, null);
        // Each request gets a fresh random UUID as its multipart boundary.
        String boundary = UUID.randomUUID().toString();
        // Only the "File" part carries a filename; the file's bytes go with a null media type.
        MultipartBody build1 = new MultipartBody.Builder(boundary)
                .setType(MultipartBody.FORM)
                .addFormDataPart("Target", finalTargetFormat)
                .addFormDataPart("File", sourceFile.getName(), requestBody)
                .build();
        request.listener = new ConversionListener(this);
        try {
            ProgressRequestBody progressBody = new ProgressRequestBody(request);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ProgressInterceptor(request, progressBody))
                    .build();
            Request httpRequest = new Request.Builder()
                    .url(ConvertServer.url(this, "ConvertFile.php"))
                    .post(build1)
                    .build();
            // enqueue returns at once. The response or failure is handled on an OkHttp thread by
            // ConversionCallback.
            client.newCall(httpRequest).enqueue(new ConversionCallback(request));
        } catch (Exception e) {
            e.printStackTrace();
            // If building or enqueuing the call throws, a ConversionErrorTask with a null argument
            // is posted on the requester's handler. With no handler, the failure is only printed.
            Handler handler = request.handler;
            if (handler != null) {
                handler.post(new ConversionErrorTask(request, null));
            }
        }
        // The screen's banner view gets its request whether or not the conversion call was
        // started.
        ConfigHolder2.Builder builder = new ConfigHolder2.Builder();
        ConfigHolder2 adRequest = new ConfigHolder2(builder);
        adView.a(adRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        //requestCode 1 is the storage permission request
        switch (requestCode) {
            case 1:
                //Success granting permission
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    downloadFile();
                } else {
                    //Error granting the permission
                    MathStringHelpers.showSnackbar(this, android.R.id.content, R.string.snackbar_insufficient_permissions, Snackbar.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * downloadFile runs only when both storage permissions are held. Otherwise request code 1
     * sends the answer to onRequestPermissionsResult, which calls downloadFile only if both are
     * granted.
     */
    @OnClick(R.id.imgSave)
    public void save() {

        //Check if permission is already granted
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        } else {
            //Permission not granted, ask for it
            ActivityCompat.requestPermissions(ConvertFileActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Saves downloadUrl into <external storage>/<app name>/Convert/ under a name built from the
     * source file and the target format. It then closes the progress dialog and hands the
     * DownloadRequest to DownloadManager, and progress and completion come back through the two
     * listeners set below.
     */
    public final void downloadFile() {

        // The trailing slash is needed because onSuccess joins dirPath and newFileName by plain
        // concatenation.
        String folder = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/Convert/";
        final File dirFile = new File(folder);
        if (!dirFile.isDirectory()) {
            // mkdirs also creates the app_name folder when it is missing.
            dirFile.mkdirs();
        }

        String fileName = new File(sourceFilePath).getName();
        // Keeps the text before the first dot and adds the lowercased target: "song.final.wav"
        // with "MP3" gives "song.mp3". A name with no dot is kept whole.
        int firstDot = fileName.indexOf(".");
        final String newFileName = MathStringHelpers.newBuilderTwoStrings(firstDot >= 0 ? fileName.substring(0, firstDot) : fileName, ".").append(targetFormat.toLowerCase()).toString();
        final String dirPath = folder;
        progressDialog.dismiss();

        DownloadRequest request = new DownloadRequest(downloadUrl, dirPath, newFileName);
        // onBackPressed cancels the download by this same tag.
        request.tag = "downloadTest";
        request.progressListener = new ProgressListener() {
            @Override
            public void onProgress(long downloadedBytes, long totalBytes) {
                // Multiplying before dividing keeps the percentage exact in whole numbers: 512 of
                // 2048 bytes gives 51200 / 2048 = 25, shown as "25%". The product is a long, so
                // large byte counts do not overflow before the cast to int.
                int progress = (int) (downloadedBytes * 100 / totalBytes);
                String tag = logTag;
                circular_progress.setProgress(progress);
                txtPercentage.setText(String.valueOf(progress) + "%");
                String tag2 = logTag;
            }
        };
        request.successListener = new SuccessListener() {
            @Override
            public void onSuccess() {
                try {
                    // The share button appears in the same step that sets downloadedFilePath,
                    // which idShar reads.
                    imgShare.setVisibility(View.VISIBLE);
                    String imagePath = dirPath + newFileName;
                    downloadedFilePath = imagePath;
                    Toast.makeText(ConvertFileActivity.this, "Successfully download file to " + (imagePath), Toast.LENGTH_SHORT).show();

                    FileUtils.scanMediaFile(ConvertFileActivity.this, new File(imagePath));
                    // The authority must match a FileProvider declared for the app. Other apps
                    // receive this content Uri instead of a raw file path.
                    Uri uri = FileProvider.getUriForFile(ConvertFileActivity.this, "com.ralmedex.converter.provider", new File(imagePath));
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Activity current = ConvertFileActivity.this;
                    // Uri.fromFile gives a "file" scheme, so the extension lookup branch runs, and
                    // it uses the folder's Uri.
                    Uri dirUri = Uri.fromFile(dirFile);
                    String mimetype;
                    if ("content".equals(dirUri.getScheme())) {
                        mimetype = current.getContentResolver().getType(dirUri);
                    } else {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(dirUri.toString());
                        mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                    }
                    String logName = logTag;

                    // The kind starts as "file". The "type" extra decides audio and video first;
                    // after that the new name is searched for "pdf" and then "txt". For example,
                    // type "doc" with "notes.pdf" gives "pdf", while "notes.docx" stays "file".
                    String fileType = "file";
                    final String lowerCaseNewFileName = newFileName;

                    if (ConvertFileActivity.this.fileType.equals("audio")) {
                        fileType = "audio";

                    }else if (ConvertFileActivity.this.fileType.equals("video")) {
                        fileType = "video";
                    }else if (lowerCaseNewFileName.contains("pdf")) {
                        fileType = "pdf";

                    }else if (lowerCaseNewFileName.contains("txt")) {
                        fileType = "txt";

                    }
                    String file = fileType;
                    if (file.equals("file")) {

                        try {
                            {
                                intent.setDataAndType(uri, "*/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            }

                            Activity activity = ConvertFileActivity.this;
                            Intent newIntent = Intent.createChooser(intent,
                                    getString(R.string.open_file));

                            try {
                                activity.startActivity(newIntent);
                            } catch (ActivityNotFoundException e) {
                                Snackbar.make(activity.findViewById(android.R.id.content), R.string.snackbar_no_pdf_app, Snackbar.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            String tag = logTag;
                            e.getLocalizedMessage();
                            Activity activity = ConvertFileActivity.this;
                            Snackbar.make(Objects.requireNonNull(activity).findViewById(android.R.id.content), R.string.error_occurred, Snackbar.LENGTH_LONG).show();
                        }
                    } else if (file.equals("audio")) {
                        // Each known kind goes to the in-app preview with the path, the content
                        // Uri and the kind string.
                        showPreviewDialog(ConvertFileActivity.this, imagePath, uri, "audio");
                    } else if (file.equals("video")) {
                        showPreviewDialog(ConvertFileActivity.this, imagePath, uri, "video");
                    }else if (file.equals("pdf")) {
                        showPreviewDialog(ConvertFileActivity.this, imagePath, uri, "pdf");
                    }else if (file.equals("txt")) {
                        showPreviewDialog(ConvertFileActivity.this, imagePath, uri, "txt");
                    }
                    else {
                        showPreviewDialog(ConvertFileActivity.this, imagePath, uri, "file");
                    }
                } catch (Exception e) {
                    String tag = logTag;
                    e.getLocalizedMessage();
                    Toast.makeText(ConvertFileActivity.this, "No Application found for this file!!", Toast.LENGTH_SHORT).show();
                }


            }
        };
        DownloadManager.getInstance().enqueue(request);

    }

    /**
     * Any fragment already under the "dialog" tag is removed in the same transaction that adds the
     * new preview, and the transaction is put on the back stack.
     */
    public static void showPreviewDialog(ConvertFileActivity activity, String imagePath, Uri uri, String previewType) {
        PreviewDialog previewDialog = new PreviewDialog(imagePath, uri, previewType);
        previewDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment findFragmentByTag = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (findFragmentByTag != null) {
            fragmentTransaction.remove(findFragmentByTag);
        }
        fragmentTransaction.addToBackStack(null);
        try {
            // show commits the transaction. If the activity has already saved its state, the
            // commit throws IllegalStateException, which is swallowed, and no preview appears.
            previewDialog.show(fragmentTransaction, "dialog");
        } catch (IllegalStateException e) {
        }
    }

    @OnClick(R.id.imgBack)
    public void back() {
        finish();
        Logger4.logEvent(this);
    }

    @OnClick(R.id.imgShare)
    public void idShar() {
        Uri uri = FileProvider.getUriForFile(ConvertFileActivity.this, "com.ralmedex.converter.provider", new File(downloadedFilePath));

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type is guessed from the file extension. For a name it does not recognise,
        // guessContentTypeFromName returns null and setType receives null.
        String type = URLConnection.guessContentTypeFromName(downloadedFilePath);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share File"));
    }

    /**
     * Posts {"Token": token} as JSON to the download-link endpoint. The LinkRequester is stored on
     * the activity and given a DownloadLinkListener before the call starts. If the call cannot be
     * started, a LinkErrorTask is posted on its handler when one exists.
     */
    public static void requestDownloadLink(ConvertFileActivity activity, final String token) {
        JSONObject formbody = new JSONObject();
        try {
            formbody.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinkRequester linkRequester = new LinkRequester(activity);
        activity.downloadRequest = linkRequester;
        String body = formbody.toString();
        linkRequester.callback = new DownloadLinkListener(activity, token);
        try {
            linkRequester.client = new OkHttpClient();
            Request request;
            if (body != null) {
                RequestBody requestBody = RequestBody.create(body, LinkRequester.JSON_TYPE);
                // The "iu9" tag travels with the request, so the client's calls can be matched or
                // cancelled by it.
                request = new Request.Builder()
                        .url(ConvertServer.url(activity, "GetDownloadLink.php"))
                        .tag("iu9")
                        .post(requestBody)
                        .build();
            } else {
                request = new Request.Builder()
                        .url(ConvertServer.url(activity, "GetDownloadLink.php"))
                        .tag("iu9")
                        .build();
            }
            linkRequester.client.newCall(request).enqueue(new LinkCallback(linkRequester));
        } catch (Exception e) {
            e.printStackTrace();
            Handler handler = linkRequester.handler;
            if (handler != null) {
                handler.post(new LinkErrorTask(linkRequester, null));
            }
        }
    }
}
