/*
 * Android fragment where the user picks a filter and a rotation for a scanned page and then
 * confirms it. onCreateView loads the bitmap named by the scannedResult argument and wires the
 * buttons. Each filter listener rebuilds workingMat from originalMat on a background thread,
 * records selectedMode and calls refreshImageView to repaint on the UI thread. Rotation turns both
 * mats and adds the degrees to rotation. On validation the full-size currentBitmap is rotated by
 * that total and filtered again by selectedMode, saved to the media store, returned as
 * scan_result, and the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.monscanner.ScanActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class EditionFragment extends Fragment {

    /**
     * Filter chosen last: 0 original, 1 contrast boost, 2 gray, 3 black and white. Validation
     * reads it to redo that filter on the full-size bitmap; any other value leaves that bitmap
     * unfiltered.
     */
    public int selectedMode;
    /**
     * Net rotation in degrees, plus 90 per clockwise press and minus 90 per counterclockwise
     * press; e.g. clockwise, clockwise, counterclockwise gives 90. Validation turns the full-size
     * bitmap by this total.
     */
    public int rotation;
    /**
     * originalMat is the unfiltered source and workingMat is what the filters write and the image
     * view shows. Both must hold an image before any filter or rotate button is used.
     */
    public Mat workingMat, originalMat;
    /**
     * currentBitmap is the full-size image loaded in onCreateView and finally saved; sourceBitmap
     * is turned on each rotate press and recycled at validation.
     */
    public Bitmap currentBitmap, sourceBitmap;
    public ImageView croppedImageView;
    /**
     * Static, so one dialog reference is shared by every EditionFragment; showProgress replaces it
     * and dismissProgress expects it to be non-null.
     */
    public static ProgressDialogFragment progressDialog;
    public View rootView;
    public TextView txtOriginal, txtMagic, txtGray, txtBw;
    public ScanActivity scanActivity;

    /**
     * Background tasks call this after changing workingMat, because views may only be touched on
     * the UI thread. A fragment that is no longer attached is skipped.
     */
    public static void refreshImageView(EditionFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ImageRefreshRunnable(fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from container are applied to the root
        // view.
        rootView = inflater.inflate(LayoutIds.fragment_edition, null);
        rotation = 0;
        selectedMode = 0;

        ((LinearLayout) rootView.findViewById(ViewIds.originalButton)).setOnClickListener(new OriginalClickListener());
        ((LinearLayout) rootView.findViewById(ViewIds.magicButton)).setOnClickListener(new MagicClickListener());
        ((LinearLayout) rootView.findViewById(ViewIds.grayButton)).setOnClickListener(new GrayClickListener());
        ((LinearLayout) rootView.findViewById(ViewIds.bwButton)).setOnClickListener(new BwClickListener());
        ((ImageView) rootView.findViewById(ViewIds.rgaucheButton)).setOnClickListener(new RotateClickListener(Core.ROTATE_90_COUNTERCLOCKWISE));
        ((ImageView) rootView.findViewById(ViewIds.rdroiteButton)).setOnClickListener(new RotateClickListener(Core.ROTATE_90_CLOCKWISE));
        ((LinearLayout) rootView.findViewById(ViewIds.validationButton)).setOnClickListener(new ValidateClickListener());

        txtOriginal = rootView.findViewById(ViewIds.txtOrignle);
        txtMagic = rootView.findViewById(ViewIds.txtMagic);
        txtGray = rootView.findViewById(ViewIds.txtGray);
        txtBw = rootView.findViewById(ViewIds.txtBW);
        try {
            croppedImageView = rootView.findViewById(ViewIds.rognedImageView);
            // The scannedResult argument must hold a Uri; only its path is kept and turned back
            // into a file Uri for the content resolver. A read failure is just logged, leaving
            // currentBitmap null and the task below unposted.
            currentBitmap = MediaStore.Images.Media
                    .getBitmap(
                            getActivity().getContentResolver(),
                            Uri.fromFile(new File(Objects.requireNonNull((Uri) getArguments().getParcelable("scannedResult")).getPath()))
                    );
            // post queues the task on the UI thread to run once the image view is attached,
            // instead of running it inside onCreateView.
            croppedImageView.post(new BitmapProcessTask(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        highlightMode(3);
        showProgress("processing...");
        // Handler() binds to the calling thread's looper, so DismissProgressRunnable runs on the
        // UI thread about 3000 ms after the dialog was shown.
        new Handler().postDelayed(new DismissProgressRunnable(this), 3000);
        return rootView;
    }

    /**
     * Throws NullPointerException if showProgress has never run, since progressDialog starts null.
     * dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss raises after the
     * activity has saved its state.
     */
    public synchronized void dismissProgress() {
        progressDialog.dismissAllowingStateLoss();
    }

    /**
     * A dialog that is still visible is closed before the shared reference is replaced, so only
     * the newest dialog is tracked.
     */
    public synchronized void showProgress(String txt) {
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismissAllowingStateLoss();
        }
        progressDialog = null;
        progressDialog = new ProgressDialogFragment(txt);
        FragmentManager fm = getFragmentManager();
        progressDialog.show(fm, ProgressDialogFragment.class.toString());
    }

    /**
     * Colors the label of the given mode (0 original, 1 magic, 2 gray, 3 black and white) as
     * selected and the other three as plain titles; a value outside 0 to 3 changes no color.
     */
    public final void highlightMode(int mode) {
        switch (mode) {
            case 0:
                txtOriginal.setTextColor(rootView.getResources().getColor(ColorIds.selected_text));
                txtMagic.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                txtGray.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                txtBw.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                break;
            case 1:
                txtOriginal.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                txtMagic.setTextColor(rootView.getResources().getColor(ColorIds.selected_text));
                txtGray.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                txtBw.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                break;
            case 2:
                txtOriginal.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                txtMagic.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                txtGray.setTextColor(rootView.getResources().getColor(ColorIds.selected_text));
                txtBw.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                break;
            case 3:
                txtOriginal.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                txtMagic.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                txtGray.setTextColor(rootView.getResources().getColor(ColorIds.text_title));
                txtBw.setTextColor(rootView.getResources().getColor(ColorIds.selected_text));
                break;
        }
    }

    public class OriginalClickListener implements View.OnClickListener {

        public OriginalClickListener() {
        }

        @Override
        public void onClick(View v) {
            highlightMode(0);
            showProgress(getResources().getString(StringIds.application));
            // AsyncTask.execute hands the runnable to a background executor and returns at once,
            // so the following line runs without waiting for the filter to finish.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // A clone rather than the same object, so later in-place writes to workingMat,
                    // such as thresholding or Core.rotate, cannot change originalMat.
                    workingMat = originalMat.clone();
                    refreshImageView(EditionFragment.this);
                    selectedMode = 0;
                }
            });
            dismissProgress();
        }
    }

    /**
     * direction goes straight to Core.rotate: ROTATE_90_CLOCKWISE or ROTATE_90_COUNTERCLOCKWISE.
     */
    public class RotateClickListener implements View.OnClickListener {
        public int direction;

        public RotateClickListener(int dir) {
            direction = dir;
        }

        @Override
        public void onClick(View v) {
            showProgress(getResources().getString(StringIds.rotation));
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Must stay in step with the Core.rotate calls below.
                    rotation = direction == Core.ROTATE_90_CLOCKWISE ? rotation + 90 : rotation - 90;

                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);

                    // createBitmap with a matrix returns a new bitmap sized to the rotated bounds,
                    // so width and height swap; filter true smooths the resampling.
                    sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                    // Both mats are rotated in place, so filters applied later, which all start
                    // from originalMat, keep the new orientation.
                    Core.rotate((RotateClickListener.this.outerFragment()).workingMat, (RotateClickListener.this.outerFragment()).workingMat, direction);
                    Core.rotate((RotateClickListener.this.outerFragment()).originalMat, (RotateClickListener.this.outerFragment()).originalMat, direction);
                    refreshImageView(EditionFragment.this);
                }
            });
            dismissProgress();
        }

        final EditionFragment outerFragment() {
            return EditionFragment.this;
        }
    }

    public class MagicClickListener implements View.OnClickListener {

        public MagicClickListener() {
        }

        @Override
        public void onClick(View v) {
            highlightMode(1);
            showProgress(getResources().getString(StringIds.application));
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // rtype -1 keeps the depth and each value becomes 1.9 * value - 80, saturated
                    // to the channel range; e.g. 100 becomes 110, 200 becomes 255 instead of 300,
                    // and 40 becomes 0 instead of -4.
                    originalMat.convertTo(workingMat, -1, 1.9F, -80.0F);
                    refreshImageView(EditionFragment.this);
                    selectedMode = 1;
                }
            });
            dismissProgress();
        }
    }

    public class GrayClickListener implements View.OnClickListener {

        public GrayClickListener() {
        }

        @Override
        public void onClick(View v) {
            highlightMode(2);
            showProgress(getResources().getString(StringIds.application));
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // The same conversion validation uses for mode 2.
                    Imgproc.cvtColor(originalMat, workingMat, Imgproc.COLOR_BGR2GRAY);
                    refreshImageView(EditionFragment.this);
                    selectedMode = 2;
                }
            });
            dismissProgress();
        }
    }

    public class BwClickListener implements View.OnClickListener {

        public BwClickListener() {
        }

        @Override
        public void onClick(View v) {
            highlightMode(3);
            showProgress(getResources().getString(StringIds.application));
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    Imgproc.cvtColor(originalMat, workingMat, Imgproc.COLOR_BGR2GRAY);
                    // With THRESH_OTSU the 0.0 threshold is ignored and one is computed from the
                    // histogram. Otsu needs the single-channel image made on the line above.
                    Imgproc.threshold(workingMat, workingMat, 0.0D, 255.0D, Imgproc.THRESH_BINARY + Imgproc.THRESH_OTSU);
                    refreshImageView(EditionFragment.this);
                    selectedMode = 3;
                }
            });
            dismissProgress();
        }
    }

    public class ValidateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike the filter listeners, this dialog is closed by the background runnable
            // itself, on the UI thread, once the result is saved or the work fails.
            showProgress("processing...");
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // After recycle, sourceBitmap must not be drawn or rotated again; the result
                    // is built from currentBitmap alone.
                    sourceBitmap.recycle();
                    Matrix matrix = new Matrix();
                    // The whole accumulated rotation is applied in one step; e.g. rotation -90
                    // turns the bitmap 90 degrees counterclockwise.
                    matrix.postRotate(rotation);
                    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                    Mat tmp = new Mat();
                    // bitmapToMat gives a four-channel Mat of the same size; each filter case
                    // writes its result back into currentBitmap with matToBitmap.
                    Utils.bitmapToMat(currentBitmap, tmp);
                    // apply the selected filter to the full-size bitmap
                    switch (selectedMode) {
                        case 1:
                            tmp.convertTo(tmp, -1, 1.9f, -80.0f);
                            Utils.matToBitmap(tmp, currentBitmap);
                            break;
                        case 2:
                            Imgproc.cvtColor(tmp, tmp, Imgproc.COLOR_BGR2GRAY);
                            Utils.matToBitmap(tmp, currentBitmap);
                            break;
                        case 3:
                            Imgproc.cvtColor(tmp, tmp, Imgproc.COLOR_BGR2GRAY);
                            Imgproc.threshold(tmp, tmp, 0.0D, 255.0D, Imgproc.THRESH_BINARY + Imgproc.THRESH_OTSU);
                            Utils.matToBitmap(tmp, currentBitmap);
                            break;
                        // Mode 0 and any unknown mode keep the rotated bitmap as it is.
                        default:
                            break;
                    }
                    try {
                        Intent intent = new Intent();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        // insertImage stores the bitmap in the media store and returns its content
                        // URI as a string, which becomes the scan_result extra.
                        Uri resultFileUri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getApplicationContext().getContentResolver(), currentBitmap, "Title", null));
                        intent.putExtra("scan_result", resultFileUri);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        // Nothing after this point may use currentBitmap.
                        currentBitmap.recycle();
                        // remove the temporary scan files
                        try {
                            // If the directory is missing, listFiles returns null and the loop
                            // throws; the inner catch logs it so the result is still delivered.
                            File[] files = new File(ScanConstants.IMAGE_PATH).listFiles();
                            for (File file : files) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        System.gc();
                        // Dismissing the dialog and finishing touch the UI, so both are posted to
                        // the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                getActivity().finish();
                            }
                        });

                    } catch (Exception e) {
                        // Any failure while saving or setting the result lands here; the dialog is
                        // still closed and the activity finished, with RESULT_OK set only if
                        // setResult had already run. The null check covers a fragment that is
                        // already detached.
                        e.printStackTrace();
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    activity.finish();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ScanActivity, or this cast throws ClassCastException on attach.
        scanActivity = (ScanActivity) activity;
    }
}
