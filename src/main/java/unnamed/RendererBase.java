/*
 * Abstract base of a track renderer. Subclasses decide format support, readiness and what render
 * does, while this class owns the stream lifecycle. enable stores the stream and offset, then
 * calls onStreamChanged before onPositionReset; disable clears the stream before calling
 * onDisable. readSource is the read path through which the end flag gets set and sample times get
 * shifted by the offset.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * A renderer of one track type that reads its samples from a SampleStream (ExoPlayer's
 * BaseRenderer): the player enables it on a stream, has it render, and disables it.
 */
public abstract class RendererBase {
    public final int trackType;
    public SampleStream stream;
    public long streamOffsetUs;
    /** Set once the stream's end-of-stream sample was read. */
    public boolean streamEnded;

    public RendererBase(int trackType) {
        this.trackType = trackType;
    }

    /** 4: the format is handled, 0: not. */
    public abstract int supportsFormat(TrackFormat format);

    public abstract boolean isEnded();

    public abstract boolean isSourceReady();

    public abstract void render(long positionUs, long elapsedRealtimeUs);

    public void handleMessage(int messageType, @Nullable Object message) {
    }

    public void onStreamChanged(TrackFormat[] formats, long offsetUs) {
    }

    public void onPositionReset(long positionUs, boolean joining) {
    }

    public void onDisable() {
    }

    public final void enable(TrackFormat[] formats, SampleStream stream, long positionUs, boolean joining, long offsetUs) {
        this.stream = stream;
        this.streamOffsetUs = offsetUs;
        // Cleared so an end flag from an earlier stream does not carry over to the new one.
        this.streamEnded = false;
        onStreamChanged(formats, offsetUs);
        onPositionReset(positionUs, joining);
    }

    public final void disable() {
        stream = null;
        streamEnded = false;
        onDisable();
    }

    /** Reads a format (-5) or a sample (-4) from the stream; a sample's time gets the stream offset. */
    public final int readSource(ValueHolder formatHolder, SampleBuffer buffer, boolean formatRequired) {
        // This dereferences stream, so it needs an earlier enable and no disable since.
        int result = stream.readData(formatHolder, buffer, formatRequired);
        if (result == -4) {
            // An end-of-stream buffer keeps its time as it is; any other sample is moved by the
            // offset, e.g. timeUs 1000 with an offset of 500000 becomes 501000.
            if (buffer.hasFlag4()) {
                streamEnded = true;
            } else {
                buffer.timeUs += streamOffsetUs;
            }
        }
        return result;
    }
}
