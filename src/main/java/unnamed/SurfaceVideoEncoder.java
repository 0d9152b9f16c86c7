package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * Encodes a source's bitmaps into the sink: each kept frame is drawn on inputSurface's Canvas, then
 * with GL into outputSurface, the encoder's input surface. Made and polled on one thread.
 */
public class SurfaceVideoEncoder extends AbstractVideoEncoder {
    public final TimestampMapper timestampMapper;
    public final FrameDropper frameDropper;
    public final CanvasInputSurface inputSurface;
    public final EncoderOutput outputSurface;
    public final MediaCodec mediaCodec;

    public SurfaceVideoEncoder(MediaSource source, MuxerSink sink, MediaFormat format, TimestampMapper timestampMapper)
            throws IOException, CloneNotSupportedException {
        super(source, sink);
        this.timestampMapper = timestampMapper;
        codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        outputSurface = new EncoderOutput(codec.createInputSurface());
        codec.start();
        started = true;
        codecWrapper = new CodecWrapper(codec);
        mediaCodec = codec;
        MediaFormat input = source.getFormat();
        inputSurface = new CanvasInputSurface(input.getInteger(MediaFormat.KEY_WIDTH), input.getInteger(MediaFormat.KEY_HEIGHT));
        frameDropper = new FrameDropper.Accumulating(FrameRates.ratio(input.getInteger(MediaFormat.KEY_FRAME_RATE), format.getInteger(MediaFormat.KEY_FRAME_RATE)));
    }

    @Override
    public void release() {
        super.release();
        inputSurface.surface.release();
        inputSurface.surfaceTexture.release();
        outputSurface.release();
    }

    /** Maps a source frame's time to its time in the output, in microseconds. */
    public interface TimestampMapper {
        long map(long timeUs);
    }
}
