/*
 * A shared, stateless writer that stores the int 0 under "native_version" in the Bundle it is
 * given; any other argument type throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

public final class NativeVersionWriter implements BundleWriter
{
    public static final BundleWriter INSTANCE = new NativeVersionWriter();

    @Override
    public final void accept(Object object) {
        ((Bundle) object).putInt("native_version", 0);
    }
}
