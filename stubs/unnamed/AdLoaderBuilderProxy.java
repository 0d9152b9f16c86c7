// Stand-in for the ads SDK's ad-loader builder binder proxy: lets the code compile and run; no remote service is ever called.
package unnamed;

import android.os.IBinder;

public class AdLoaderBuilderProxy extends BinderProxy implements AdLoaderBuilder {
    public AdLoaderBuilderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }
}
