/*
 * transcode derives one output format from all inputs, then loops, each pass asking
 * startNextEncoder for work. That call either reuses the current encoder, or releases a finished
 * one and builds the next source's codec, timestamp adjuster and scaled frame source. encoders and
 * decoders grow by one per source and stay aligned with currentIndex, which only releaseCurrent
 * advances, and every encoder shares outputFormat. transcode must run first, because
 * startNextEncoder reads the outputFormat, sink and sources it sets.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Concatenates the request's sources into one encoded output, one encoder per source, in order.
 * currentIndex is the source being processed.
 */
public class VideoTranscoder {

    /**
     * Has no methods. transcode casts a non-null listener to ProgressForwarder to report progress,
     * so another implementation fails with ClassCastException at the first report.
     */
    public interface ProgressListener {
    }

    // properties
    public final List<BoundedResource> encoders = new ArrayList<BoundedResource>();
    /**
     * Holds one TimestampAdjuster per started source, in source order, so index i belongs to
     * source i; the next source starts at the previous entry's time.
     */
    public final List<Timeline> decoders = new ArrayList<Timeline>();
    /**
     * May be null; progress is then computed but not reported.
     */
    public final ProgressListener listener;
    // state
    public List<MediaSource> sources = null;
    /**
     * Set by transcode from the request, and cast to MediaMuxerSink wherever the muxer is touched.
     */
    public MediaSink sink;
    /**
     * Equals encoders.size() - 1 while a source is encoding, and encoders.size() right after
     * releaseCurrent; only releaseCurrent advances it.
     */
    public int currentIndex = 0;
    /**
     * Null until transcode fills it. startNextEncoder configures each codec from this same object,
     * swapping its size for rotated encoders and restoring it afterwards.
     */
    public MediaFormat outputFormat = null;

    public VideoTranscoder(@Nullable ProgressListener progressListener) {
        this.listener = progressListener;
    }

    /**
     * Blocks the calling thread until every source is encoded. On interruption or failure, the
     * finally block releases the current stage and the muxer, then the original throwable
     * propagates.
     */
    public void transcode(@NonNull TranscodeRequest request) {
        try {
            // The sink must be a MediaMuxerSink. Hint 0 matches the rotation-degrees 0 set on the
            // encode format below.
            MediaSink mediaSink = sink = request.sink;
            // The request's list is used directly, not copied, and its order is the output order.
            sources = request.sources;
            ((MediaMuxerSink) mediaSink).muxer.setOrientationHint(0);

            MediaFormat encodeFormat = new MediaFormat();
            ArrayList<MediaFormat> inputFormats = new ArrayList<>();
            // Every input format is read before any source is started, because the output size and
            // frame rate depend on all of them.
            for (MediaSource source : request.sources) {
                inputFormats.add(source.getFormat());
            }
            ResizerPlan strategy = request.resizerPlan;
            // A missing plan fails before any codec or source is started.
            if (strategy == null) {
                throw new NullPointerException();
            }

            // pick the input whose aspect ratio is closest to the average one
            int count = inputFormats.size();
            float[] aspectRatios = new float[count];
            boolean[] rotatedFlags = new boolean[count];
            float ratioSum = 0.0F;
            // At least one source is required; with none, get(0) below throws. A rotation of 90 or
            // 270 swaps the ratio, so 1920x1080 at 90 degrees gives 0.5625.
            for (int i = 0; i < count; i++) {
                MediaFormat inputFormat = inputFormats.get(i);
                float width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
                float height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
                // A missing rotation counts as 0; 180 does not count as rotated, while 90, 270 and
                // -90 do.
                boolean rotated = (inputFormat.containsKey("rotation-degrees") ? inputFormat.getInteger("rotation-degrees") : 0) % 180 != 0;
                rotatedFlags[i] = rotated;
                aspectRatios[i] = rotated ? height / width : width / height;
                ratioSum += aspectRatios[i];
            }
            // For ratios 1.778, 1.778 and 0.5625 the average is 1.373, so index 0 wins at distance
            // 0.405, with index 1 tied behind it.
            float averageRatio = ratioSum / count;
            float minDistance = Float.MAX_VALUE;
            int closestIndex = 0;
            // Strict less-than keeps the earliest index on ties.
            for (int i = 0; i < count; i++) {
                float distance = Math.abs(aspectRatios[i] - averageRatio);
                if (distance < minDistance) {
                    closestIndex = i;
                    minDistance = distance;
                }
            }
            // Only the chosen input's size feeds the resizer; the other inputs affect just the
            // average ratio.
            MediaFormat closestFormat = inputFormats.get(closestIndex);
            int width = closestFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = closestFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // inputSize is in display orientation, with width and height swapped for rotated
            // inputs.
            FixedFrameSize inputSize = new FixedFrameSize(rotatedFlags[closestIndex] ? height : width, !rotatedFlags[closestIndex] ? height : width);
            int inputWidth = inputSize.width;
            int inputHeight = inputSize.height;
            FrameSize outputSize;
            try {
                // Wrapping keeps the cause, and the outer catch then rethrows this
                // RuntimeException as it is.
                outputSize = strategy.options.resizer.resize(inputSize);
            } catch (Exception e) {
                throw new RuntimeException("Resizer error:", e);
            }
            int outputWidth;
            int outputHeight;
            // For a non-fixed size, major and minor follow the input's orientation; a square input
            // counts as landscape.
            if (outputSize instanceof FixedFrameSize) {
                // A fixed size is used as given, whatever the input's orientation. Otherwise a
                // 720x1280 input with major 1280 and minor 720 gives width 720 and height 1280.
                FixedFrameSize fixedSize = (FixedFrameSize) outputSize;
                outputWidth = fixedSize.width;
                outputHeight = fixedSize.height;
            } else if (inputWidth >= inputHeight) {
                outputWidth = outputSize.major;
                outputHeight = outputSize.minor;
            } else {
                outputWidth = outputSize.minor;
                outputHeight = outputSize.major;
            }
            // Lowest declared frame rate among the inputs, or -1 when none declares one.
            int inputFrameRate = Integer.MAX_VALUE;
            for (MediaFormat inputFormat : inputFormats) {
                if (inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    inputFrameRate = Math.min(inputFrameRate, inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE));
                }
            }
            // -1 marks that no rate was declared; a declared 0 also falls to the option below,
            // because it is not positive.
            if (inputFrameRate == Integer.MAX_VALUE) {
                inputFrameRate = -1;
            }
            ResizerPlan.Options options = strategy.options;
            int frameRate;
            // The output never exceeds the slowest input. For example, inputs of 30 and 24 with an
            // option of 60 give 24.
            if (inputFrameRate > 0) {
                frameRate = Math.min(inputFrameRate, options.frameRate);
            } else {
                frameRate = options.frameRate;
            }
            encodeFormat.setString(MediaFormat.KEY_MIME, strategy.options.mimeType);
            encodeFormat.setInteger(MediaFormat.KEY_WIDTH, outputWidth);
            encodeFormat.setInteger(MediaFormat.KEY_HEIGHT, outputHeight);
            encodeFormat.setInteger("rotation-degrees", 0);
            encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // API 25 and up take a fractional key-frame interval. Older levels take an int rounded
            // up, so 1.5 becomes 2.
            if (Build.VERSION.SDK_INT >= 25) {
                encodeFormat.setFloat("i-frame-interval", strategy.options.keyFrameInterval);
            } else {
                encodeFormat.setInteger("i-frame-interval", (int) Math.ceil(strategy.options.keyFrameInterval));
            }
            // surface input color format
            encodeFormat.setInteger("color-format", 2130708361);
            long bitRate = strategy.options.bitRate;
            // Long.MIN_VALUE means no bit rate was set. The estimate is 0.14 bits per pixel per
            // frame, with at least 24 fps. For example, 1280x720 at 30 fps gives 3,870,720.
            encodeFormat.setInteger("bitrate", (int) (bitRate == Long.MIN_VALUE ? (long) (outputWidth * 0.14F * outputHeight * Math.max(frameRate, 24)) : bitRate));
            // Stored before the loop because startNextEncoder configures every codec from
            // outputFormat.
            outputFormat = encodeFormat;
            computeTotalDurationUs();

            long loops = 0L;
            boolean finished = false;
            try {
                // Each pass either finds the last encoder done, or asks startNextEncoder for the
                // current stage and polls it once with tryAcquire(false).
                while (!finished) {
                    // check if interrupted at each iteration.
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    // Finished only when the last source's encoder exists and reports available.
                    finished = currentIndex == sources.size() - 1 && currentIndex == encoders.size() - 1 && encoders.get(currentIndex).isAvailable();
                    // A false result makes the loop sleep 10 ms before polling again.
                    boolean hasNextEncoder = !finished ? startNextEncoder(request).tryAcquire(false) : false;
                    // loops counts every pass, including passes that slept, so progress is
                    // reported every 10 passes rather than on a timer.
                    loops += 1L;
                    // Progress is reported every 10 loops. Sources before currentIndex count at
                    // full duration. A zero total is forced to 1 to avoid dividing by zero.
                    if (loops % 10L == 0L) {
                        long consumedDurationUs = 0L;
                        for (int i = 0; i < sources.size(); i++) {
                            MediaSource ms = sources.get(i);
                            if (i < currentIndex) {
                                consumedDurationUs += ms.getDurationUs();
                            }
                        }
                        // Take sources of 10 s and 20 s, with currentIndex 1 and 15 s remaining
                        // reported by source 1. The total is 10 + 15 = 25 s and progress is 10/25
                        // = 0.4, and progress rises as the reported remaining time falls.
                        long totalDurationUs = computeTotalDurationUs();
                        if (totalDurationUs == 0L) {
                            totalDurationUs = 1L;
                        }
                        double progress = (double) consumedDurationUs / totalDurationUs;
                        ProgressListener progressListener = this.listener;
                        if (progressListener != null) {
                            ((ProgressForwarder) progressListener).owner.callback.onProgress(progress);
                        }
                    }

                    // wait for processing.
                    if (!hasNextEncoder) {
                        // Sleeping only after a false tryAcquire lets busy passes run back to back
                        // while idle passes wait 10 ms.
                        Thread.sleep(10L);
                    }
                }

                ((MediaMuxerSink) sink).muxer.stop();
            } finally {
                // make sure pipeline and resources are released; errors here are ignored
                try {
                    // releaseCurrent also advances currentIndex. Errors are swallowed so the muxer
                    // still gets released.
                    releaseCurrent();
                } catch (Exception ex) {
                }
                // The muxer is released even when stop or releaseCurrent failed; a release error
                // is swallowed so the original outcome propagates.
                MediaMuxerSink muxerSink = (MediaMuxerSink) sink;
                try {
                    muxerSink.muxer.release();
                } catch (Exception ex) {
                }
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions such as InterruptedException unchanged, without
            // declaring them.
            throw sneakyThrow(t);
        }
    }

    /**
     * find or create next Encoder
     */
    @NonNull
    public final BoundedResource startNextEncoder(@NonNull TranscodeRequest request) throws CloneNotSupportedException {
        // Invariant: encoders.size() never exceeds currentIndex + 1.
        int last = currentIndex;
        // Three cases, found by comparing encoders.size() - 1 with currentIndex. Equal means the
        // current source already has a stage, greater breaks the invariant, and smaller means a
        // stage must be built.
        BoundedResource encoder = null;

        if (encoders.size() - 1 == last) {
            // A finished current encoder is released and currentIndex advanced; the recursion then
            // starts the next source.
            if (encoders.get(encoders.size() - 1).isAvailable()) {
                // After the release currentIndex has moved past the last encoder, so the recursive
                // call takes the build branch once. transcode's finished test keeps this from
                // running past the last source.
                releaseCurrent();
                return startNextEncoder(request);
            } else {
                // re-use pending worker
                encoder = encoders.get(last);
            }
        } else if (encoders.size() - 1 > last) {
            throw new IllegalStateException("This should never happen. last:" + (encoders.size() - 1) + ", current:" + last);
        } else { // more pending sources

            // get next source
            MediaSource source = sources.get(currentIndex);
            // Sources are started one at a time, only when their turn comes, and releaseCurrent
            // releases them.
            source.start();
            Timeline timeline = request.timeline;

            // setup timeline
            long startTimeUs = 0;
            // Later sources start at the previous adjuster's time, so timestamps continue across
            // sources.
            if (currentIndex > 0) {
                startTimeUs = decoders.get(currentIndex - 1).getTime(Long.MAX_VALUE);
            }
            // Appending here keeps decoders.get(currentIndex) pointing at this source's adjuster,
            // which the next source reads.
            TimestampAdjuster decoder = new TimestampAdjuster(this, startTimeUs, timeline);
            decoders.add(decoder);

            // create encoder/filter pipeline.
            EncoderStage encoder1 = new EncoderStage(source, sink, decoder, request.rotation);

            // The same object as outputFormat, not a copy, so the size swap below shows in the
            // shared format until it is restored.
            final MediaFormat format = outputFormat;
            final MediaCodec codec;
            try {
                // createEncoderByType throws IOException when no encoder exists for the MIME type;
                // the exception is rethrown unchecked.
                codec = encoder1.codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            final int width = format.getInteger(MediaFormat.KEY_WIDTH);
            final int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            final boolean rotated = encoder1.rotation % 180 != 0;
            // This writes into the shared outputFormat; the original size is written back below
            // once the target ratio is computed.
            format.setInteger(MediaFormat.KEY_WIDTH, rotated ? height : width);
            format.setInteger(MediaFormat.KEY_HEIGHT, !rotated ? height : width);
            // MediaCodec requires createInputSurface after configure and before start.
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder1.inputSurface = new EglSurfaceWrapper(encoder1.codec.createInputSurface());
            codec.start();
            encoder1.started = true;
            encoder1.codecWrapper = new CodecWrapper(codec);
            MediaFormat mediaFormat = encoder1.source.getFormat();
            encoder1.codecRef = encoder1.codec;
            encoder1.frameSource = new FrameSource();
            // Java's remainder keeps the sign, so 450 becomes 90 and -90 stays -90.
            encoder1.frameSource.rotation = (encoder1.rotation % 360);
            // A source without KEY_FRAME_RATE is taken to match the output frame rate.
            encoder1.frameRateRatio = FrameRates.ratio(mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : format.getInteger(MediaFormat.KEY_FRAME_RATE), format.getInteger(MediaFormat.KEY_FRAME_RATE));
            float rotatedWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            float rotatedHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            boolean counterRotate = (encoder1.rotation % 360) % 180 != 0;
            // Whichever axis the source is relatively wider on gets scaled up. For example, a 16:9
            // source into a 1:1 target gives scaleX 1.778.
            float targetRatio = (counterRotate ? format.getInteger(MediaFormat.KEY_HEIGHT) : format.getInteger(MediaFormat.KEY_WIDTH))
                / (float) (counterRotate ? format.getInteger(MediaFormat.KEY_WIDTH) : format.getInteger(MediaFormat.KEY_HEIGHT));
            // Because of the swap before configure, targetRatio always equals the unswapped output
            // width over height, 1.778 for 1280x720. Writing the size back leaves outputFormat as
            // transcode set it, ready for the next source.
            format.setInteger(MediaFormat.KEY_WIDTH, width);
            format.setInteger(MediaFormat.KEY_HEIGHT, height);
            float rotatedSourceRatio = rotatedWidth / rotatedHeight;
            float scaleX = 1, scaleY = 1;
            // A 9:16 source into a 16:9 target (0.5625 against 1.778) scales Y by about 3.16;
            // equal ratios leave both scales at 1.
            if (rotatedSourceRatio > targetRatio) {
                scaleX = rotatedSourceRatio / targetRatio;
            } else if (rotatedSourceRatio < targetRatio) {
                scaleY = targetRatio / rotatedSourceRatio;
            }

            // scale the source frame to fit the output frame
            {
                // The buffer takes the source's own pixel size; the scale factors, not the buffer,
                // fit the frame to the output.
                encoder1.frameSource.surfaceTexture.setDefaultBufferSize((int) rotatedWidth, (int) rotatedHeight);
                encoder1.frameSource.surface = new Surface(encoder1.frameSource.surfaceTexture);
                encoder1.frameSource.scaleX = scaleX;
                encoder1.frameSource.scaleY = scaleY;
            }

            // encoders held currentIndex entries, so the new encoder lands at index currentIndex
            // and the invariant holds again.
            encoders.add(encoder1);
            // The new encoder was appended at index currentIndex, so this returns it.
            encoder = encoders.get(last);
        }
        return encoder;
    }

    /**
     * Releases the encoder, then the source, then advances; if either release throws, currentIndex
     * does not move.
     */
    public final void releaseCurrent() {
        // Must be called only while an encoder and source exist at currentIndex.
        encoders.get(currentIndex).release();
        sources.get(currentIndex).release();
        currentIndex++;
    }

    /**
     * Sources already passed count at full duration; the current and later ones count by remaining
     * time.
     */
    public final long computeTotalDurationUs() {
        // Recomputed on every call, so the sum changes as currentIndex moves and as sources report
        // less remaining time.
        long durationUs = 0;
        long loopDurationUs = 0;
        for (int i = 0; i < sources.size(); i++) {
            MediaSource ms = sources.get(i);
            if (i < currentIndex) {
                loopDurationUs = ms.getDurationUs();
            } else {
                loopDurationUs = ms.getRemainingUs();
            }
            durationUs += loopDurationUs;
        }
        return durationUs;
    }

    /**
     * At the call site T is inferred as RuntimeException, so callers need no throws clause even
     * for checked throwables.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }

    public static final DebugLog LOG_TAG = new DebugLog(VideoTranscoder.class.getSimpleName());
}
