/*
 * Wraps one Glide Options instance in a final field set by the constructor.
 */
package unnamed;

import com.bumptech.glide.load.Options;

/** The options of a decode: Glide's Options. */
public final class DecodeOptions {
    public final Options options;

    public DecodeOptions(Options options) {
        this.options = options;
    }
}
