package unnamed;

import android.os.Bundle;

public final class NativeVersionWriter implements BundleContributor
{
    public static final BundleContributor INSTANCE = new NativeVersionWriter();

    /**
     * Always writes 0. The instance holds no state, so it can be shared.
     */
    @Override
    public final void apply(Object object) {
        ((Bundle) object).putInt("native_version", 0);
    }
}
