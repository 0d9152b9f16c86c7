// Stand-in for Play-services' connection info parcelable (extras, features, version): lets the code compile and run; connects to nothing.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.Feature;

public final class BundleTosHolder {
    public final Bundle extras;
    public final Feature[] features;
    public final int version;

    public BundleTosHolder(Bundle extras, Feature[] features, int version) {
        this.extras = extras;
        this.features = features;
        this.version = version;
    }
}
