/*
 * Lets a caller ask handles whether a source can be decoded with the given options, then decode it
 * for width by height; decode may return null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Decodes a source (a stream, a file, a buffer) into a resource of type Z, sized for width x height. */
public interface DataDecoder<T, Z> {
    boolean handles(@NonNull T source, @NonNull DecodeOptions options) throws IOException;

    @Nullable
    DecodedResource<Z> decode(@NonNull T source, int width, int height, @NonNull DecodeOptions options);
}
