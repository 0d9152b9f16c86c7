package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * A {@link DataTranscoder} that copies the data buffer of a {@link GifDrawable} into a byte array.
 */
public class ByteBufferToBytesTranscoder implements DataTranscoder<GifDrawable, byte[]> {

    @Override
    @Nullable
    public ResourceHolder<byte[]> transcode(@NonNull ResourceHolder<GifDrawable> toTranscode, @NonNull TranscodeOptions options) {
        GifDrawable gifData = toTranscode.get();
        // A read-only view has its own position and limit, so copying from it leaves the
        // drawable's buffer as it was.
        ByteBuffer byteBuffer = gifData.b.a.a.a().asReadOnlyBuffer();
        return new ByteArrayResource(BufferUtils.b(byteBuffer));
    }
}
