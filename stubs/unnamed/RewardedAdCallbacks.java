// Stand-in for the ads SDK's callbacks of a rewarded ad shown in a web view: lets the code compile and run; no ad loads, so none is called.
package unnamed;

import android.content.Context;

public final class RewardedAdCallbacks {
    public RewardedAdCallbacks(Context context, Pool pool, AdRequestParameters params, ClockSource clock, AppSettings settings,
                               ResultHolder2<AdHolder> holder, ViewHolder view, Object extra) {
    }
}
