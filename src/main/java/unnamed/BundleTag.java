package unnamed;

import android.os.Bundle;

/**
 * Implementation of {@link BundleWriter} that writes the given tag into a {@link Bundle}
 * and, when enabled, an extra flag.
 */
public final class BundleTag implements BundleWriter {
    public final String tag;
    public final boolean enabled;

    public BundleTag(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object out) {
        // The caller must pass a Bundle; any other object throws ClassCastException.
        Bundle b = (Bundle) out;
        b.putString("gct", tag);
        // When disabled, the "de" key is left absent rather than written with another value.
        if (enabled) {
            b.putString("de", "1");
        }
    }
}
