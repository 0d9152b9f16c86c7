package unnamed;

/**
 * The crop settings a CropImageRequest is built from. CropImageRequest starts every request with
 * default CropOptions, so the request carries none of these settings.
 */
public class CropConfig {
}
