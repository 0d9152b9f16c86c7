/*
 * Glide transcoder that turns a decoded GIF drawable resource into a byte-array resource built
 * from the drawable's data buffer.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * A {@link ResourceTranscoder} that copies the data buffer of a {@link GifDrawable} into a byte array.
 */
public class ByteBufferToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    @Nullable
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        // A read-only view has its own position and limit, so turning it into bytes does not move
        // the position of the drawable's own buffer.
        ByteBuffer byteBuffer = gifData.getBuffer().asReadOnlyBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
