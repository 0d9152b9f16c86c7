/*
 * Maps an input video size to the size to encode; neither may be null.
 */
package unnamed;

import androidx.annotation.NonNull;

/** Gives the output size of a video for its input size. */
public interface MetadataTransformer {
    @NonNull
    IntSizeBase transform(@NonNull IntSizeBase metadata);
}
