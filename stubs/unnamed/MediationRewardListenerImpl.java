// Stand-in for the ads SDK's mediation reward listener: lets the code compile and run; no reward is given.
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;

public class MediationRewardListenerImpl extends MediationRewardListener {
    public void onRewarded(AbstractAdViewAdapter adapter, AbstractAdViewAdapter.a reward) {
    }
}
