// Stand-in for the ads SDK's banner-rendering delay listener binder interface: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IInterface;

public interface ShouldDelayBannerRenderingListener extends IInterface {
    boolean shouldDelayBannerRendering(ObjectWrapper objectWrapper);
}
