package unnamed;

import androidx.annotation.NonNull;

/**
 * Has no fields, so one instance can serve any number of callers.
 */
public class IdentityTransformer implements MetadataTransformer {
    /**
     * Identity transformer simply returns the given metadata.
     */
    @Override
    @NonNull
    public IntSizeBase transform(@NonNull IntSizeBase metadata) {
        return metadata;
    }
}
