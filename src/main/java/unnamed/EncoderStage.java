/*
 * Turns decoded source frames into encoded samples for one track. A tryAcquire call first moves
 * every ready encoder output buffer into the MuxerSink without blocking. It then reads one source
 * frame and, if the frame dropper keeps it, draws it. Drawing posts the bitmap to frameSource's
 * Surface and waits for its SurfaceTexture to report the frame. The texture is then drawn with GL
 * into the EGL input surface and swapped, stamped with the adjusted presentation time. The
 * outputDone and inputDone flags record progress across calls, and release frees the codec and the
 * surfaces.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.Matrix;

import java.nio.ByteBuffer;

/**
 * Encodes one source of a transcode into the shared sink. VideoTranscoder sets up the codec, its
 * input surface (made current on the polling thread) and the frameSource; each tryAcquire drains
 * the encoder and then draws at most one kept frame.
 */
public final class EncoderStage implements BoundedResource {
    public final MediaSource source;
    public final MediaSink sink;
    public final TimestampAdjuster timestamps;
    /** Degrees the picture is turned: the source's own rotation plus the request's. */
    public final int rotation;
    /**
     * The only codec reference that release stops and frees; tryAcquire never touches it.
     */
    public MediaCodec codec;
    /**
     * Output buffers are dequeued and released through codecRef, but their contents are read
     * through codecWrapper.codec, so both must refer to the same encoder for the indices to match.
     */
    public MediaCodec codecRef;
    public CodecWrapper codecWrapper;
    public EglSurfaceWrapper inputSurface;
    public FrameSource frameSource;
    /**
     * Read only once, when the dropper is first created, so a change after the first frame has no
     * effect.
     */
    public float frameRateRatio;
    /**
     * Guards codec.stop in release; set to false there so the codec is stopped at most once.
     */
    public boolean started;
    /**
     * Set when the encoder emits its end-of-stream buffer, which isAvailable reports as the stage
     * being finished.
     */
    public boolean outputDone;
    /**
     * Set once no more frames will be read, either because the source finished or because reset
     * was passed.
     */
    public boolean inputDone;
    /**
     * Reused for every dequeue, so its fields are only valid until the next dequeueOutputBuffer.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public final MediaSource.Frame frame = new MediaSource.Frame();
    public FrameDropper.Accumulating dropper;
    public TextureProgram program;
    public final DrawableShape shape = new DrawableShape();

    public EncoderStage(MediaSource source, MediaSink sink, TimestampAdjuster timestamps, int rotation) {
        this.source = source;
        this.sink = sink;
        this.timestamps = timestamps;
        MediaFormat format = source.getFormat();
        // A missing rotation-degrees key counts as 0. The sum is not wrapped, so 270 + 180 gives
        // 450.
        this.rotation = rotation + (format.containsKey("rotation-degrees") ? format.getInteger("rotation-degrees") : 0);
    }

    @Override
    public boolean isAvailable() {
        return outputDone;
    }

    @Override
    public boolean tryAcquire(boolean reset) {
        boolean consumed = false;
        MuxerSink muxerSink = (MuxerSink) sink;
        // A timeout of 0 makes each dequeue return at once, so this loop drains what is ready and
        // then stops on INFO_TRY_AGAIN_LATER.
        while (!outputDone) {
            int index = codecRef.dequeueOutputBuffer(bufferInfo, 0L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            }
            consumed = true;
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer is started with the encoder's real output format, which it reports
                // before its first data buffer.
                muxerSink.start(codecRef.getOutputFormat());
            } else if (index >= 0) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                    // Zeroing size while keeping the flags means the final end-of-stream buffer
                    // passes the size check below and is not written.
                    bufferInfo.set(0, 0, 0L, bufferInfo.flags);
                }
                // Codec config buffers are skipped because their contents already travel in the
                // output format handed to start.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size > 0) {
                    ByteBuffer data = codecWrapper.codec.getOutputBuffer(index);
                    muxerSink.writeSampleData(data, bufferInfo);
                }
                // Every dequeued index is handed back, or the encoder would run out of output
                // buffers.
                codecRef.releaseOutputBuffer(index, false);
            }
        }
        if (!inputDone) {
            // With reset set or the source already finished, no frame is read and input is marked
            // done; in that case end of input is not signalled here.
            if (!source.isFinished() && !reset) {
                source.readFrame(frame);
                if (dropper == null) {
                    dropper = new FrameDropper.Accumulating(frameRateRatio);
                }
                if (dropper.shouldRender()) {
                    draw();
                }
                if (source.isFinished()) {
                    // Signalled right after the last frame, so a later drain sees the
                    // end-of-stream flag and sets outputDone.
                    codecRef.signalEndOfInputStream();
                }
                // Reported as progress even when the dropper skips drawing the frame.
                consumed = true;
            } else {
                inputDone = true;
            }
        }
        return consumed;
    }

    /** Draws the frame's bitmap through frameSource into the encoder's surface at its output time. */
    public void draw() {
        Canvas canvas = frameSource.surface.lockCanvas(null);
        // The bitmap is stretched to the full canvas, whatever its own size.
        canvas.drawBitmap(frame.bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        frameSource.surface.unlockCanvasAndPost(canvas);
        synchronized (frameSource.frameAvailableLock) {
            // Each wait lasts up to 10 seconds. If the flag is still false afterwards, the draw
            // fails instead of encoding a stale texture.
            while (!frameSource.frameAvailable) {
                try {
                    frameSource.frameAvailableLock.wait(10000L);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                if (!frameSource.frameAvailable) {
                    throw new RuntimeException("Surface frame wait timed out");
                }
            }
            // Cleared so the next draw waits for its own frame.
            frameSource.frameAvailable = false;
        }
        if (program == null) {
            // Built lazily on the first draw, on the thread where the encoder's GL context is
            // current.
            program = new TextureProgram(frameSource.textureHolder);
        }
        frameSource.surfaceTexture.updateTexImage();
        frameSource.surfaceTexture.getTransformMatrix(program.texMatrix);
        float inverseScaleX = 1.0F / frameSource.scaleX;
        float inverseScaleY = 1.0F / frameSource.scaleY;
        // The scale is applied about the texture's centre. With scaleX 2, u = 0 maps to 0.25 and u
        // = 1 maps to 0.75, so only the middle half is sampled. The rotation is then applied about
        // (0.5, 0.5).
        Matrix.translateM(program.texMatrix, 0, (1.0F - inverseScaleX) / 2.0F, (1.0F - inverseScaleY) / 2.0F, 0.0F);
        Matrix.scaleM(program.texMatrix, 0, inverseScaleX, inverseScaleY, 1.0F);
        Matrix.translateM(program.texMatrix, 0, 0.5F, 0.5F, 0.0F);
        Matrix.rotateM(program.texMatrix, 0, frameSource.rotation, 0.0F, 0.0F, 1.0F);
        Matrix.translateM(program.texMatrix, 0, -0.5F, -0.5F, 0.0F);
        program.draw(shape);
        EglWindowSurface window = inputSurface.eglSurface;
        // The adjusted time is multiplied by 1000 because eglPresentationTimeANDROID takes
        // nanoseconds.
        EGLExt.eglPresentationTimeANDROID(window.eglCore.display, window.eglSurface, timestamps.getTime(frame.timestamp) * 1000L);
        EGL14.eglSwapBuffers(window.eglCore.display, window.eglSurface);
    }

    @Override
    public void release() {
        if (codec != null) {
            if (started) {
                codec.stop();
                started = false;
            }
            codec.release();
            codec = null;
        }
        if (frameSource != null) {
            frameSource.surface.release();
            frameSource.surfaceTexture.release();
        }
        // Released without a null check, so inputSurface must be set before release is called.
        inputSurface.release();
    }
}
