/*
 * Converts each forwarded reward event into a RewardEventWrapper, then reads two fields of the
 * stored listener and calls onRewarded on the first, passing the second and a new
 * AbstractAdViewAdapter.a built around the wrapper.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Relays {@link RewardEvent}s to the mediation listener that the adapter's
 * listener holds.
 */
public final class AdapterListenerRelay extends RewardListenerStub {

    public final AdCallbacks.RewardListener listener;

    public AdapterListenerRelay(AdCallbacks.RewardListener listener) {
        this.listener = listener;
    }

    @Override
    public final void forwardEvent(RewardEvent event) {
        AdCallbacks.RewardListener listener1 = this.listener;
        RewardEventWrapper rewardImpl = new RewardEventWrapper(event);

        // The listener is the adapter's own implementation.
        AbstractAdViewAdapter.e listenerImpl = (AbstractAdViewAdapter.e) listener1;

        MediationRewardListener realListener1 = listenerImpl.c;
        AbstractAdViewAdapter realAdapter = listenerImpl.b;

        AbstractAdViewAdapter.a listener2 = new AbstractAdViewAdapter.a(rewardImpl);
        // Both casts throw ClassCastException when the stored listener, or the object read from
        // it, is of another class, so the event is only delivered for these exact implementations.
        MediationRewardListenerImpl realListener2 = (MediationRewardListenerImpl) realListener1;
        realListener2.onRewarded(realAdapter, listener2);
    }
}
