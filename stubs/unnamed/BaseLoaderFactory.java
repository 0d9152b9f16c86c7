// Stand-in for the ads SDK's ad-loader factory base: lets the code compile and run; its loaders load no ad.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.os.Bundle;

public abstract class BaseLoaderFactory<T> {
    public abstract ListenableFuture<T> createLoader(AdRequestParameters requestInfo, Bundle extras);
}
