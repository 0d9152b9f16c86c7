// Stand-in for com.monscanner.ScanActivity (a document scanner from a library no registry serves to
// this build; its own fragments are in unnamed as DocumentScanFragment and EditionFragment): with
// "open_intent_preference" 1 it picks an image from the gallery, with 2 it takes a photo; then,
// through OpenCV (the opencv AAR), it finds the document's four edges, straightens the page to
// them, and lets the user pick a filter (Original, Magic Color, Gray, B&W, as EditionFragment has
// them) before Done returns the page as the "scan_result" content Uri of a cache file that the
// caller may delete.
package com.monscanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class ScanActivity extends Activity {
    private static final int PICK = 1;
    private static final int CAMERA = 2;
    public static final String[] FILTERS = {"Original", "Magic Color", "Gray", "B&W"};
    private File page;
    private Uri pageUri;
    /** The straightened page, and the page as the chosen filter shows it. */
    public Mat original;
    public Mat filtered;
    private ImageView preview;
    /** Set by the scan screen (DocumentScanFragment) once it has saved a straightened page. */
    public boolean scanDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false where the natives are loaded otherwise (the tests load them for the host JVM)
        OpenCVLoader.initLocal();
        page = new File(getCacheDir(), "scan_" + System.currentTimeMillis() + ".png");
        pageUri = FileProvider.getUriForFile(this, "com.ralmedex.converter.provider", page);
        if (getIntent().getIntExtra("open_intent_preference", PICK) != CAMERA) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        } else if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // the app declares CAMERA, so the camera app may only be started once it is granted
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA);
        }
    }

    private void openCamera() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, pageUri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(camera, CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = null;
        if (resultCode == RESULT_OK) {
            try (InputStream in = requestCode == PICK ? getContentResolver().openInputStream(data.getData())
                    : getContentResolver().openInputStream(pageUri)) {
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        original = straighten(toMat(photo));
        filtered = original.clone();
        showEditor();
    }

    /** The page and its filter buttons, then Done. */
    private void showEditor() {
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        preview = new ImageView(this);
        preview.setImageBitmap(toBitmap(filtered));
        screen.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout filters = new LinearLayout(this);
        for (int i = 0; i < FILTERS.length; i++) {
            Button button = new Button(this);
            button.setText(FILTERS[i]);
            int mode = i;
            button.setOnClickListener(v -> applyFilter(mode));
            filters.addView(button);
        }
        screen.addView(filters);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithPage());
        screen.addView(done);
        setContentView(screen);
    }

    /** EditionFragment's filters, each from the straightened page. */
    public void applyFilter(int mode) {
        filtered = new Mat();
        if (mode == 1) {
            original.convertTo(filtered, -1, 1.9, -80);
        } else if (mode >= 2) {
            Imgproc.cvtColor(original, filtered, Imgproc.COLOR_RGBA2GRAY);
            if (mode == 3) {
                Imgproc.threshold(filtered, filtered, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
            }
        } else {
            filtered = original.clone();
        }
        preview.setImageBitmap(toBitmap(filtered));
    }

    private void finishWithPage() {
        try (OutputStream out = new FileOutputStream(page)) {
            toBitmap(filtered).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("scan_result", pageUri));
        finish();
    }

    /**
     * The largest convex four-cornered outline of the (Otsu-thresholded) photo that covers more
     * than a twenty-fifth of it, warped to a rectangle; the whole photo when there is none.
     */
    public static Mat straighten(Mat photo) {
        Mat gray = new Mat();
        Imgproc.cvtColor(photo, gray, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
        Imgproc.threshold(gray, gray, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
        java.util.List<MatOfPoint> contours = new java.util.ArrayList<>();
        Imgproc.findContours(gray, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
        Point[] best = null;
        double bestArea = photo.rows() * photo.cols() / 25.0;
        for (MatOfPoint contour : contours) {
            MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(curve, approx, Imgproc.arcLength(curve, true) * 0.02, true);
            double area = Math.abs(Imgproc.contourArea(approx));
            if (approx.total() == 4 && area > bestArea && Imgproc.isContourConvex(new MatOfPoint(approx.toArray()))) {
                best = approx.toArray();
                bestArea = area;
            }
        }
        if (best == null) {
            return photo;
        }
        // top-left has the smallest x + y, bottom-right the largest; top-right the smallest y - x
        Point tl = best[0], tr = best[0], br = best[0], bl = best[0];
        for (Point p : best) {
            tl = p.x + p.y < tl.x + tl.y ? p : tl;
            br = p.x + p.y > br.x + br.y ? p : br;
            tr = p.y - p.x < tr.y - tr.x ? p : tr;
            bl = p.y - p.x > bl.y - bl.x ? p : bl;
        }
        double width = Math.max(Math.hypot(tr.x - tl.x, tr.y - tl.y), Math.hypot(br.x - bl.x, br.y - bl.y));
        double height = Math.max(Math.hypot(bl.x - tl.x, bl.y - tl.y), Math.hypot(br.x - tr.x, br.y - tr.y));
        Mat transform = Imgproc.getPerspectiveTransform(new MatOfPoint2f(tl, tr, br, bl),
                new MatOfPoint2f(new Point(0, 0), new Point(width - 1, 0), new Point(width - 1, height - 1), new Point(0, height - 1)));
        Mat page = new Mat();
        Imgproc.warpPerspective(photo, page, transform, new Size(Math.round(width), Math.round(height)));
        return page;
    }

    /** The bitmap as an RGBA Mat (copied in Java, so it needs none of the AAR's bitmap natives). */
    public static Mat toMat(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        byte[] bytes = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            bytes[i * 4] = (byte) (pixels[i] >> 16);
            bytes[i * 4 + 1] = (byte) (pixels[i] >> 8);
            bytes[i * 4 + 2] = (byte) pixels[i];
            bytes[i * 4 + 3] = (byte) (pixels[i] >>> 24);
        }
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        mat.put(0, 0, bytes);
        return mat;
    }

    /** An RGBA or single-channel Mat as a bitmap. */
    public static Bitmap toBitmap(Mat mat) {
        Mat rgba = mat;
        if (mat.channels() == 1) {
            rgba = new Mat();
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
        }
        byte[] bytes = new byte[(int) rgba.total() * 4];
        rgba.get(0, 0, bytes);
        int[] pixels = new int[(int) rgba.total()];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (bytes[i * 4 + 3] & 0xFF) << 24 | (bytes[i * 4] & 0xFF) << 16 | (bytes[i * 4 + 1] & 0xFF) << 8 | bytes[i * 4 + 2] & 0xFF;
        }
        return Bitmap.createBitmap(pixels, rgba.cols(), rgba.rows(), Bitmap.Config.ARGB_8888);
    }

    /** The bitmap scaled, keeping its proportions, to fit in width x height (EditionFragment's preview). */
    public Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
