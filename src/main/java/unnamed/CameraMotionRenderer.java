/*
 * Reads camera-motion samples from the renderer's source and passes each decoded rotation triple
 * to a listener set through handleMessage with message type 7. render reads ahead of the playback
 * position and decodes each 16-byte sample into three floats. Position resets and disabling clear
 * lastTimestamp and call the listener's onReset, so read-ahead starts again from the new position.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class CameraMotionRenderer extends RendererBase {
    public final SampleBuffer buffer;
    public final ValueHolder formatHolder;
    public final BitReader floatReader;
    public @Nullable
    MotionListener listener;
    public long offsetUs;
    public long lastTimestamp;

    public CameraMotionRenderer() {
        super(5);
        formatHolder = new ValueHolder();
        buffer = new SampleBuffer();
        floatReader = new BitReader();
    }

    @Override
    public int supportsFormat(TrackFormat format) {
        // Returns 4 only for the camera-motion MIME type and 0 for every other format.
        return "application/x-camera-motion".equals(format.mimeType) ? 4 : 0;
    }

    @Override
    public boolean isEnded() {
        return streamEnded;
    }

    @Override
    public boolean isSourceReady() {
        return true;
    }

    @Override
    public void handleMessage(int messageType, @Nullable Object message) {
        if (messageType == 7) {
            listener = (MotionListener) message;
        }
    }

    @Override
    public void onStreamChanged(TrackFormat[] formats, long offsetUs) {
        this.offsetUs = offsetUs;
    }

    @Override
    public void onPositionReset(long positionUs, boolean joining) {
        lastTimestamp = 0;
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        // Reads ahead up to 100000 µs past the position: at positionUs 2000000, samples keep being
        // read until one has a timestamp of at least 2100000 or the stream ends.
        while (!this.streamEnded && lastTimestamp < positionUs + 100000) {
            buffer.clear();
            // Returning here ends this render call without advancing lastTimestamp, so the next
            // call tries to read again.
            if (readSource(formatHolder, buffer, false) != -4 || buffer.hasFlag4()) {
                return;
            }
            ((Buffer) buffer.data).flip();
            lastTimestamp = buffer.timeUs;
            if (listener != null) {
                float[] rotation =
                        parseMetadata(buffer.data);
                if (rotation != null) {
                    MotionListener currentListener = listener;
                    Assertions.checkNotNull(currentListener);
                    // Timestamps are reported relative to the stream offset: a sample at 5100000
                    // with offsetUs 1000000 is reported as 4100000.
                    currentListener.onMotion(lastTimestamp - offsetUs, rotation);
                }
            }
        }
    }

    @Nullable
    private float[] parseMetadata(ByteBuffer buffer) {
        // Only payloads of exactly 16 bytes are decoded: 4 leading bytes that are skipped, then
        // three 4-byte ints read as floats.
        if (buffer.remaining() != 16) {
            return null;
        }
        floatReader.reset(buffer.array(), buffer.limit());
        // Adds the backing array's offset so reading starts 4 bytes into this buffer's content,
        // not 4 bytes into the shared array.
        floatReader.setPosition(buffer.arrayOffset() + 4);
        float[] output = new float[3];
        for (int position = 0; position < 3; ++position) {
            output[position] = Float.intBitsToFloat(floatReader.readInt());
        }
        return output;
    }

    @Override
    public void onDisable() {
        lastTimestamp = 0;
        if (listener != null) {
            listener.onReset();
        }
    }
}
