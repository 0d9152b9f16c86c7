/*
 * Lets the user set a document's four corners on a photo and then crops the document with a
 * perspective warp. findDocumentContour looks through imageMat for large, convex, nearly
 * rectangular quads, using Canny edges and two brightness thresholds on each colour channel, and
 * returns its best guess. showPreview draws such a quad over the bitmap in polygonView. When the
 * scan button is pressed and polygonView accepts the quad, a background task scales the corners by
 * scaleFactor, warps sourceMat into an upright rectangle, saves it as scanned.jpg and opens an
 * EditionFragment on it. The static progressDialog is shared and guarded by the fragment's
 * monitor.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.monscanner.PolygonView;
import com.monscanner.ScanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class DocumentScanFragment extends Fragment{
    public View rootView;
    public Bitmap bitmap;
    public PolygonView polygonView;
    public ScanActivity activity;
    /**
     * Static, so every instance shares one dialog. It is replaced and dismissed only while holding
     * the fragment's lock.
     */
    public static ProgressDialogFragment progressDialog;
    public File outputDir;
    public ImageView imageView;
    /**
     * imageMat is the image that is searched. edgeMat receives each edge or threshold image and
     * also sets the border margin. sourceMat is the image that is warped on scan. onCreateView
     * creates edgeMat and sourceMat empty.
     */
    public Mat imageMat, edgeMat, sourceMat;
    /**
     * Rebuilt on every search in best-first order; the first entry is the result.
     */
    public List<MatOfPoint> candidates;
    /**
     * Keys into the polygons map, each channelIndex plus a Canny low threshold.
     */
    public List<Integer> squareIndices;
    public FrameLayout sourceFrame;
    /**
     * Multiplies polygonView coordinates to give sourceMat pixel coordinates in the scan task.
     */
    public float scaleFactor;

    /**
     * Needs imageMat with at least three channels and a non-null edgeMat. The result is never
     * null: it is either the winning Canny quad or largestPoly, which falls back to the whole
     * image's corners.
     */
    public final MatOfPoint findDocumentContour() {
        Mat save = new Mat();
        // A 9-pixel median blur reduces noise before any edge or threshold step.
        Imgproc.medianBlur(imageMat, save, 9);
        // Single-channel 8-bit buffer (type 0) of the same size, refilled for each channel.
        Mat ret = new Mat(save.size(), 0);
        candidates = new ArrayList<>();
        List<MatOfPoint> contours = new ArrayList<>();
        SparseArray<MatOfPoint> polygons = new SparseArray<>();
        squareIndices = new ArrayList<>();
        for (int channelIndex = 0; channelIndex < 3; channelIndex++) {
            // The pair {channelIndex, 0} copies that channel of the blurred image into channel 0
            // of ret.
            MatOfInt channel = new MatOfInt(new int[] { channelIndex, 0 });
            Core.mixChannels(
                    new ArrayList<Mat>() {
                        {
                            add(save);
                        }
                    },
                    new ArrayList<Mat>() {
                        {
                            add(ret);
                        }
                    },
                    channel
            );


            // Pass 0 runs Canny at six thresholds and stores quads in polygons. Passes 1 and 2 run
            // binary thresholds and store quads in contours.
            for (int t = 0; t < 3; t++) {

                if (t == 0) {
                    // Low thresholds 10, 20, ..., 60 with high = 2l. Dilating twice closes small
                    // gaps so outlines form closed contours.
                    for (int l = 10; l <= 60; l += 10) {
                        Imgproc.Canny(ret, edgeMat, l, l*2);
                        Imgproc.dilate(edgeMat, edgeMat, new Mat(), new Point(-1.0, -1.0), 2);

                        List<MatOfPoint> contourList = new ArrayList<>();
                        Imgproc.findContours(edgeMat, contourList, new Mat(), Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);

                        MatOfPoint2f approx = new MatOfPoint2f();


                        for (int contour = 0; contour < contourList.size(); contour++){
                            MatOfPoint2f point2f = new MatOfPoint2f();
                            point2f.fromArray(contourList.get(contour).toArray());

                            double arclen = Imgproc.arcLength(point2f, true);
                            // The tolerance is 3% of the perimeter: a 2000 px outline is
                            // simplified within 60 px.
                            Imgproc.approxPolyDP(point2f, approx, arclen * 0.03, true);

                            MatOfPoint approxPoly = new MatOfPoint();
                            approxPoly.fromArray(approx.toArray());

                            if (approx.total() == 4) {
                                double area = Math.abs(Imgproc.contourArea(approx));
                                // A quad must cover more than 1/25 of the image: for 1000x800 that
                                // is 200*160 = 32000 px².
                                if (area > imageMat.size().height / 5.0 * (imageMat.size().width / 5.0)) {
                                    if (Imgproc.isContourConvex(approxPoly)) {
                                        double maxCosine = 0;
                                        // For i = 2, 3, 4 the vertex pt0 is approx[1], approx[2],
                                        // approx[3], so three corners are tested. A max cosine
                                        // below 0.5 keeps each of them between 60 and 120 degrees.
                                        for (int i = 2; i < 5; i++) {
                                            double cosine = Math.abs(angleCosine(approx.toArray()[i % 4], approx.toArray()[i - 2], approx.toArray()[i - 1]));
                                            maxCosine = Math.max(maxCosine, cosine);
                                        }

                                        if (maxCosine < 0.5) {
                                            // Keys run from 10 to 62 and are unique per channel
                                            // and threshold. Several quads from one pass share a
                                            // key: polygons keeps the last one, and the key is
                                            // added to squareIndices again.
                                            polygons.put(channelIndex + l, approxPoly);
                                            squareIndices.add(channelIndex + l);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    int k = (t + 2);
                    // k is 3 or 4, giving thresholds of about 141.7 and 156.25.
                    Imgproc.threshold(ret, edgeMat, 200.0F - 175.0F / k, 256, Imgproc.THRESH_BINARY);

                    List<MatOfPoint> contourList = new ArrayList<>();
                    Imgproc.findContours(edgeMat, contourList, new Mat(), Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);

                    MatOfPoint2f approx = new MatOfPoint2f();

                    for (int contour = 0; contour < contourList.size(); contour++){
                        MatOfPoint2f point2f = new MatOfPoint2f();
                        point2f.fromArray(contourList.get(contour).toArray());

                        double arclen = Imgproc.arcLength(point2f, true);
                        Imgproc.approxPolyDP(point2f, approx, arclen * 0.03, true);

                        MatOfPoint approxPoly = new MatOfPoint();
                        approxPoly.fromArray(approx.toArray());

                        if (approx.total() == 4) {
                            double area = Math.abs(Imgproc.contourArea(approx));
                            if (area > imageMat.size().height / 5.0 * (imageMat.size().width / 5.0)) {
                                // Same filter as the Canny branch, written with continue instead
                                // of nesting.
                                if (!Imgproc.isContourConvex(approxPoly)) continue;
                                double maxCosine = 0;
                                for (int i = 2; i < 5; i++) {
                                    double cosine = Math.abs(angleCosine(approx.toArray()[i % 4], approx.toArray()[i - 2], approx.toArray()[i - 1]));
                                    maxCosine = Math.max(maxCosine, cosine);
                                }

                                if (maxCosine < 0.5)
                                    contours.add(approxPoly);
                            }
                        }
                    }
                }
            }
        }

        // The largest key comes from the highest Canny threshold first and the highest channel
        // second; for example 62 is channel 2 at l = 60.
        int max = -1;
        for (int i : squareIndices) {
            if (i > max) {
                max = i;
            }
        }

        // When any Canny quad exists, it goes first and so becomes the returned result.
        if (max != -1) {
            candidates.add(polygons.get(max));
        }

        List<MatOfPoint> acceptableContours = new ArrayList<MatOfPoint>();

        // The margin is 1% of edgeMat.size().width and is applied to both axes: 1000 gives 10 px.
        // A quad with any vertex inside the margin is not acceptable.
        int verticeOutboundMinDistance = (int) (edgeMat.size().width * 0.01f);

        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint polygon = contours.get(i);
            boolean allVerticesAcceptable = true;
            for (Point vertex : Arrays.asList(polygon.toArray())) {
                if (vertex.x < verticeOutboundMinDistance || vertex.x >= edgeMat.size().width - verticeOutboundMinDistance ||
                    vertex.y < verticeOutboundMinDistance || vertex.y >= edgeMat.size().height - verticeOutboundMinDistance) {
                    allVerticesAcceptable = false;
                    break;
                }
            }
            if (allVerticesAcceptable) {
                acceptableContours.add(polygon);
            }
        }

        MatOfPoint largestPoly = new MatOfPoint();
        int idx = 0;

        // If no threshold quad clears the margin, the choice falls back to every threshold quad.
        if (acceptableContours.size() == 0) {
            double area = -1.0;

            for (int i = 0; i < contours.size(); i++) {
                double contourSize = Imgproc.contourArea(contours.get(i), false);
                // Picks the largest area that is still below the full edgeMat area; contourArea
                // with oriented false gives a positive area.
                if (contourSize > area && contourSize < edgeMat.size().height * edgeMat.size().width) {
                    idx = i;
                    area = contourSize;
                }
            }

            if (contours.size() > 0) {
                largestPoly = contours.get(idx);
            } else {
                // With no threshold quads at all, the image corners are used in the order
                // top-left, top-right, bottom-left, bottom-right.
                List<Point> srcPoints = new ArrayList<Point>() {
                    {
                        add(new Point(0.0, 0.0));
                        add(new Point(imageMat.size().width, 0.0));
                        add(new Point(0.0, imageMat.size().height));
                        add(new Point(imageMat.size().width, imageMat.size().height));
                    }
                };

                largestPoly.fromArray(srcPoints.toArray(new Point[0]));
            }
        } else {
            double area = -1.0;

            for (int i = 0; i < acceptableContours.size(); i++) {
                double contourSize = Imgproc.contourArea(acceptableContours.get(i), false);
                if (contourSize > area && contourSize < edgeMat.size().height * edgeMat.size().width) {
                    idx = i;
                    area = contourSize;
                }
            }

            if (acceptableContours.size() > 0) {
                largestPoly = acceptableContours.get(idx);
            } else {
                List<Point> srcPoints = new ArrayList<Point>() {
                    {
                        add(new Point(0.0, 0.0));
                        add(new Point(imageMat.size().width, 0.0));
                        add(new Point(0.0, imageMat.size().height));
                        add(new Point(imageMat.size().width, imageMat.size().height));
                    }
                };

                largestPoly.fromArray(srcPoints.toArray(new Point[0]));
            }
        }
        // largestPoly comes second after a Canny winner, or first when there is none.
        candidates.add(largestPoly);

        // Adds every other Canny key once per occurrence; all repeats of max are skipped.
        for (int i : squareIndices) {
            if (i != max) {
                candidates.add(polygons.get(i));
            }
        }

        // Adds the threshold quads, skipping position idx of contours.
        for (int i = 0; i < contours.size(); i++) {
            if (i != idx) {
                candidates.add(contours.get(i));
            }
        }

        return candidates.get(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires the two buttons, creates the empty mats, makes sure the output directory exists,
        // shows the analysing dialog and queues loading of the "selectedBitmap" Uri.
        rootView = inflater.inflate(LayoutIds.fragment_shape_validation, null);

        ImageButton shapeInfoButton = rootView.findViewById(ViewIds.shapeInfoButton);

        shapeInfoButton.setOnClickListener(new ShapeInfoClickListener(this));
        LinearLayout scanButton = rootView.findViewById(ViewIds.scanButton);
        scanButton.setOnClickListener(new ScanClickListener());

        polygonView = rootView.findViewById(ViewIds.polygonView);
        imageView = rootView.findViewById(ViewIds.scanImageView);
        sourceFrame = rootView.findViewById(ViewIds.sourceframe);

        edgeMat = new Mat();
        sourceMat = new Mat();

        outputDir = Environment.getExternalStorageDirectory();
        // The output location is ScanConstants.IMAGE_PATH. mkdir creates only the last directory,
        // so its parent must already exist.
        outputDir = new File(ScanConstants.IMAGE_PATH);
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }

        showProgress(getString(StringIds.analyse_image));

        Uri imageUri = (Uri) getArguments().getParcelable("selectedBitmap");

        // post queues the load on the frame's message queue, so it runs after onCreateView has
        // returned the view.
        sourceFrame.post(new ImageLoadRunnable(this, imageUri));

        return rootView;
    }

    /**
     * Cosine of the angle at pt0 between the rays to pt1 and pt2. The 1e-10 keeps the denominator
     * non-zero when points coincide. For pt0 (0,0), pt1 (1,0) and pt2 (0,1) it gives 0, a right
     * angle.
     */
    public final double angleCosine(Point pt1, Point pt2, Point pt0) {
        double dx1 = pt1.x - pt0.x;
        double dy1 = pt1.y - pt0.y;
        double dx2 = pt2.x - pt0.x;
        double dy2 = pt2.y - pt0.y;
        return (dx1 * dx2 + dy1 * dy2) / Math.sqrt((dx2 * dx2 + dy2 * dy2) * (dx1 * dx1 + dy1 * dy1) + 1e-10);
    }

     /**
      * Only the first four points are used, so the polygon needs at least four. View changes are
      * posted to the UI thread. A fragment that is no longer attached is skipped.
      */
     public final void showPreview(MatOfPoint poly) {
        final Activity host = getActivity();
        if (host == null) {
            return;
        }
        // The points go into polygonView off the UI thread; only the image and layout changes are
        // posted.
        Point[] points = poly.toArray();
        List<PointF> pointFS = new ArrayList<>();
        pointFS.add(new PointF((float) points[0].x, (float) points[0].y));
        pointFS.add(new PointF((float) points[1].x, (float) points[1].y));
        pointFS.add(new PointF((float) points[2].x, (float) points[2].y));
        pointFS.add(new PointF((float) points[3].x, (float) points[3].y));
        SparseArray<PointF> orderedPoints = polygonView.toSparseArray(pointFS);
        polygonView.setPoints(orderedPoints);

        int padding = (int) getResources().getDimension(DimenIds.scanPadding);
        // The view is sized to the bitmap plus padding on every side: an 800x600 bitmap with 16 px
        // padding gives 832x632. bitmap must be set before this is called.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth() + 2 * padding, bitmap.getHeight() + 2 * padding);
        layoutParams.gravity = Gravity.CENTER;

        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
                polygonView.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Synchronized with the dismissal at the end of the scan task. Any visible dialog is dismissed
     * before the new one is shown. getActivity must be non-null.
     */
    public synchronized void showProgress(String message) {
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismissAllowingStateLoss();
        }

        progressDialog = null;

        progressDialog = new ProgressDialogFragment(message);
        FragmentManager fm = getActivity().getFragmentManager();
        progressDialog.show(fm, ProgressDialogFragment.class.toString());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ScanActivity, or this cast throws.
        this.activity = (ScanActivity) activity;
    }

    public class ScanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                // If polygonView rejects the quad, the click does nothing.
                if (polygonView.isValidQuad(polygonView.getPoints())) {
                    showProgress(getResources().getString(StringIds.scanning));

                    // The warp, the file write and the fragment change all run on the AsyncTask
                    // background executor.
                    AsyncTask.execute(new Runnable() {
                        public void run() {
                            SparseArray<PointF> pointsNotScale = polygonView.getPoints();
                            // Points 0 to 3 are read as tl, tr, br and bl and scaled into
                            // sourceMat pixels.
                            float tl = Objects.requireNonNull(pointsNotScale.get(0)).x * scaleFactor;
                            float tr = Objects.requireNonNull(pointsNotScale.get(1)).x * scaleFactor;
                            float br = Objects.requireNonNull(pointsNotScale.get(2)).x * scaleFactor;
                            float bl = Objects.requireNonNull(pointsNotScale.get(3)).x * scaleFactor;
                            float tlY = Objects.requireNonNull(pointsNotScale.get(0)).y * scaleFactor;
                            float trY = Objects.requireNonNull(pointsNotScale.get(1)).y * scaleFactor;
                            float brY = Objects.requireNonNull(pointsNotScale.get(2)).y * scaleFactor;
                            float blY = Objects.requireNonNull(pointsNotScale.get(3)).y * scaleFactor;

                            Mat outputMat = sourceMat;

                            double widthBottom = MathStringHelpers.computeSqrtPow(bl - br, 2, Math.pow((bl - br), 2));
                            double widthTop = MathStringHelpers.computeSqrtPow(tr - tl, 2, Math.pow((tr - tl), 2));
                            double heightRight = MathStringHelpers.computeSqrtPow(trY - blY, 2, Math.pow((trY - blY), 2));
                            double heightLeft = MathStringHelpers.computeSqrtPow(tlY - brY, 2, Math.pow((tlY - brY), 2));

                            // Keeps the smaller of the two values, truncated: 812.6 and 799.2 give
                            // 799. The height on the next line uses the same rule.
                            double wMax = (int) (widthBottom < widthTop ? widthBottom : widthTop);
                            double hMax = (int) (heightRight < heightLeft ? heightRight : heightLeft);

                            // Zero-filled 8-bit, three-channel output with hMax rows and wMax
                            // columns.
                            Mat correctedOutput = Mat.zeros((int) hMax, (int) wMax, CvType.CV_8UC3);

                            List<Point> source = new ArrayList<Point>();
                            List<Point> dest = new ArrayList<Point>();

                            // Output corners in the order top-left, top-right, bottom-left,
                            // bottom-right.
                            dest.add(new Point(0, 0));
                            dest.add(new Point(wMax - 1, 0));
                            dest.add(new Point(0, hMax - 1));
                            dest.add(new Point(wMax - 1, hMax - 1));

                            source.add(new Point(tl, tlY));
                            source.add(new Point(tr, trY));
                            source.add(new Point(br, brY));
                            source.add(new Point(bl, blY));

                            // This local sourceMat shadows the field and holds the output
                            // rectangle, while destMat holds the picked corners.
                            // getPerspectiveTransform(destMat, sourceMat) therefore maps the
                            // picked corners onto the rectangle.
                            MatOfPoint2f sourceMat = new MatOfPoint2f();
                            sourceMat.fromArray(dest.toArray(new Point[0]));
                            MatOfPoint2f destMat = new MatOfPoint2f();
                            destMat.fromArray(source.toArray(new Point[0]));

                            Mat transformMatrix = Imgproc.getPerspectiveTransform(destMat, sourceMat);
                            Imgproc.warpPerspective(outputMat, correctedOutput, transformMatrix, correctedOutput.size());

                            // Every scan writes to the same file name, replacing the previous
                            // result.
                            Imgcodecs.imwrite(outputDir.getAbsolutePath() + "/scanned.jpg", correctedOutput);

                            // show the scanned image in a result fragment
                            ScanActivity scanActivity = activity;
                            Uri scannedUri = Uri.parse(outputDir.getPath() + "/scanned.jpg");
                            Fragment resultFragment = new EditionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("scannedResult", scannedUri);
                            resultFragment.setArguments(bundle);
                            FragmentTransaction transaction = scanActivity.getFragmentManager().beginTransaction();
                            transaction.add(ViewIds.content, resultFragment);
                            transaction.addToBackStack(EditionFragment.class.toString());
                            transaction.commit();
                            // Marks the host activity as having finished a scan.
                            scanActivity.scanDone = true;

                            // dismiss dialog
                            synchronized (DocumentScanFragment.this) {
                                // Locks the same monitor as showProgress, so a dialog shown at the
                                // same moment is not dismissed halfway through being replaced.
                                progressDialog.dismissAllowingStateLoss();
                            }
                        }
                    });
                }
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }
    }
}
