/*
 * Runs the barcode decode loop on a handler thread. A zxing_decode message carries a SourceFrame,
 * which is rotated and cropped into a luminance source and passed to the decoder. The result, or a
 * failure, is posted to resultHandler together with the possible result points. A new preview is
 * then requested, so each decoded frame asks for the next one. Preview errors arrive through
 * previewCallback and come back as zxing_preview_failed, which also requests another preview.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.journeyapps.barcodescanner.Util;

import java.util.ArrayList;

public class DecodeHandler {
    public Rect cropRect;
    public Handler decodeHandler;
    public HandlerThread decodeThread;
    /**
     * Always returns true, so every message counts as handled, including any whose what matches
     * neither id.
     */
    public final Handler.Callback decodeCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            if (what == ScannerIds.zxing_decode) {
                decode((SourceFrame) message.obj);
            } else if (what == ScannerIds.zxing_preview_failed) {
                requestNextPreview();
            }
            return true;
        }
    };
    public CameraSession camera;
    public EventCollector decoder;
    /**
     * Guards running, which previewCallback reads from the camera side before posting to
     * decodeHandler.
     */
    public final Object lock = new Object();
    public Handler resultHandler;
    public boolean running = false;

    public final PreviewCallback previewCallback = new PreviewCallback() {
        @Override
        public void onPreviewError(Exception exception) {
            // Because running is read under the lock, a failure reported while running is false
            // posts nothing and the preview loop stops there.
            synchronized (lock) {
                if (running) {
                    decodeHandler.obtainMessage(ScannerIds.zxing_preview_failed).sendToTarget();
                }
            }
        }
    };

    public final void requestNextPreview() {
        CameraSession session = this.camera;
        // New frames are requested only while session.open is set.
        if (session.open) {
            PreviewCallback cameraPreviewCallback = this.previewCallback;
            session.validateOpen();
            session.cameraThread.enqueue(new PreviewRequest(session, cameraPreviewCallback));
        }
    }

    private void decode(SourceFrame object) {
        System.currentTimeMillis();
        PlanarYUVLuminanceSource source = null;
        // The frame takes the current crop; when it is null no source is built, the decoder is
        // skipped and only a failure is posted.
        object.cropRect = cropRect;
        if (object.cropRect != null) {
            byte[] data = object.data;
            int width = object.dataWidth;
            int height = object.dataHeight;

            // Only the first width * height bytes (the luminance plane) are rotated.
            byte[] rotatedData;
            switch (object.rotation) {
                case 90: {
                    // Rotates by reading each column from the bottom row up; with width 2 and
                    // height 3, output index 0 takes data[4], the pixel at column 0, row 2.
                    rotatedData = new byte[width * height];
                    int index = 0;
                    for (int i = 0; i < width; i++) {
                        for (int j = height - 1; j >= 0; j--) {
                            rotatedData[index++] = data[j * width + i];
                        }
                    }
                    break;
                }
                case 180: {
                    int size = width * height;
                    rotatedData = new byte[size];
                    int index = size - 1;
                    // Reverses the plane, so data[0] lands at size - 1 and the last input byte
                    // lands at 0.
                    for (int i = 0; i < size; i++) {
                        rotatedData[index--] = data[i];
                    }
                    break;
                }
                case 270: {
                    int size = width * height;
                    rotatedData = new byte[size];
                    int index = size - 1;
                    // Uses the same traversal as the 90 case but fills from the end, so the output
                    // is the 90-degree result reversed.
                    for (int i = 0; i < width; i++) {
                        for (int j = height - 1; j >= 0; j--) {
                            rotatedData[index--] = data[j * width + i];
                        }
                    }
                    break;
                }
                default:
                    rotatedData = data;
                    break;
            }
            // A rotation of 90 or 270 swaps the frame's width and height, so the source is built
            // with dataHeight as its width; the crop is taken in rotated coordinates.
            boolean isLandscape = object.rotation % 180 != 0;
            Rect rect = object.cropRect;
            if (isLandscape) {
                source = new PlanarYUVLuminanceSource(rotatedData, object.dataHeight, object.dataWidth, rect.left, rect.top, rect.width(), object.cropRect.height(), false);
            } else {
                source = new PlanarYUVLuminanceSource(rotatedData, object.dataWidth, object.dataHeight, rect.left, rect.top, rect.width(), object.cropRect.height(), false);
            }
        }

        ScanResult result = null;
        if (source != null) {
            EventCollector collector = this.decoder;
            LazyValueHolder image = new LazyValueHolder(new LocalBinarizer(source));
            // Cleared before each decode, so the list copied further down holds nothing left over
            // from an earlier frame.
            collector.events.clear();
            try {
                if (collector.a instanceof MultiFormatReader) {
                    MultiFormatReader reader = (MultiFormatReader) collector.a;
                    // A MultiFormatReader with no readers yet gets setHints(null) before decoding.
                    if (reader.readers == null) {
                        reader.setHints(null);
                    }
                    result = reader.decodeInternal(image);
                } else {
                    result = collector.a.decode(image);
                }
            } catch (Exception e) {
                // Nothing was found in this frame; the result stays null.
            } finally {
                // The reset in finally runs after both a hit and a miss, so reader state does not
                // carry over into the next frame.
                collector.a.reset();
            }
        }

        if (result != null) {
            System.currentTimeMillis();
            // With no resultHandler, results are dropped, but the next preview is still requested.
            if (resultHandler != null) {
                DecodeResult decodeResult = new DecodeResult(result, object);
                Message message = Message.obtain(resultHandler, ScannerIds.zxing_decode_succeeded, decodeResult);
                message.setData(new Bundle());
                message.sendToTarget();
            }
        } else if (resultHandler != null) {
            Message message = Message.obtain(resultHandler, ScannerIds.zxing_decode_failed);
            message.sendToTarget();
        }
        if (resultHandler != null) {
            // The points are copied into a new list, so clearing events on the next frame does not
            // change a message already posted; they are sent after both success and failure.
            ArrayList points = new ArrayList<>(decoder.events);
            Message message = Message.obtain(resultHandler, ScannerIds.zxing_possible_result_points, points);
            message.sendToTarget();
        }

        // Ask the camera for the next frame.
        requestNextPreview();
    }

    public DecodeHandler(CameraSession _camera, EventCollector _decoder, Handler _resultHandler) {
        // The constructor must run on the main thread.
        Util.validateMainThread();
        this.camera = _camera;
        this.decoder = _decoder;
        this.resultHandler = _resultHandler;
    }
}
