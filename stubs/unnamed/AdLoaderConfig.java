// Stand-in for the ads SDK's ad-size signal configuration (context, ad unit, display configuration): lets the code compile and run; no ad request is built.
package unnamed;

import com.google.common.base.Supplier;
import android.content.Context;

import com.google.common.base.Supplier;

public class AdLoaderConfig {
    public Context context;
    public PlayableAdModel adUnit = new PlayableAdModel();
    public Supplier<ConfigSourceRegistry> configSupplier;
}
