// Stand-in for the ads SDK's signal writer of requested keys: lets the code compile and run; sends nothing.
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class KeyListBundleWriter implements BundleWriter<Bundle> {
    public final ArrayList<String> keys;

    public KeyListBundleWriter(ArrayList<String> keys) {
        this.keys = keys;
    }

    @Override
    public void accept(Bundle bundle) {
    }
}
