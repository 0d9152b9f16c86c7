// Stand-in for the ads SDK's ad view controller (the commands of an ad view): lets the code compile and run; no ad view loads or shows an ad.
package unnamed;

import android.os.Bundle;

public abstract class AdViewController extends com.google.android.gms.internal.ads.zzbax {
    public abstract void setEnabled(boolean enabled);

    public abstract String getName();

    public abstract Bundle getExtras();

    public abstract void stop();

    public abstract void load(AdRequest request);

    public abstract void setConfig(AdConfig config);

    public abstract boolean isLoading();

    public abstract void onResponse(AdResponse2 response);

    public abstract AdInfo getInfo();

    public abstract boolean isReady();

    public abstract void setAdListener(AdListener listener);

    public abstract void setCallback(AdCallback callback);

    public abstract void attach(AdRequest request);

    public abstract void pause();

    public abstract void show();

    public abstract void destroy();

    public abstract void setUserId(String userId);

    public abstract void setAdUnitId(String adUnitId);

    public abstract void detach(AdRequest request);

    public abstract void update(AdRequest request);

    public abstract void setKeyword(String keyword);
}
