/*
 * Forwards listener, lifecycle and remote-call events to the root of a chain of bridges. Each
 * forwarding method follows parent links until one is null, then acts on that root bridge's
 * fields. Listeners and stubs are held in AtomicReference slots, and each slot is handed to
 * Preconditions.runIfPresent together with the action. A bridge that has a parent therefore never
 * uses its own slots for these events. onPause and onResume do nothing.
 */
package unnamed;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class ParentAwareBridge implements Hook, PauseResume, Mail, Parent {

    public final BridgeDelegate host;
    /**
     * On the root, attachCallbacks and callRemote both use this slot.
     */
    public final AtomicReference<RemoteStub> remoteStub = new AtomicReference<>();
    /**
     * close notifies it after the host has been closed.
     */
    public final AtomicReference<SignalCallbackStub> sessionStub = new AtomicReference<>();
    /**
     * start and close both notify it.
     */
    public final AtomicReference<EventSinkStub> streamStub = new AtomicReference<>();
    /**
     * onStop forwards here.
     */
    public final AtomicReference<Mail> lifecycleListener = new AtomicReference<>();
    /**
     * addListener, start and stop all go through this slot.
     */
    public final AtomicReference<Hook> listener = new AtomicReference<>();

    // Calls are forwarded to the last bridge in the parent chain.
    public ParentAwareBridge parent = null;

    @Override
    public final void addListener(Listener interstitialAdListener) {
        // The walk climbs to the bridge whose parent is null. A cycle in the parent links would
        // keep this loop running forever.
        ParentAwareBridge nativeAdBridge = this;
        while (true) {
            ParentAwareBridge parentAwareBridge = nativeAdBridge.parent;
            if (parentAwareBridge == null) {
                break;
            }
            nativeAdBridge = parentAwareBridge;
        }
        Preconditions.runIfPresent(nativeAdBridge.listener, new AddListenerCall(interstitialAdListener));
    }

    @Override
    public final void attachCallbacks(ErrorDetails adError) {
        ParentAwareBridge nativeAdBridge = this;
        while (true) {
            ParentAwareBridge parentAwareBridge = nativeAdBridge.parent;
            if (parentAwareBridge == null) {
                break;
            }
            nativeAdBridge = parentAwareBridge;
        }
        // Two separate wrappers around the same error are run against the remote stub, always in
        // this order.
        Preconditions.runIfPresent(nativeAdBridge.remoteStub, new NativeAdVideoLifecycleCallbacksProxy(adError));
        Preconditions.runIfPresent(nativeAdBridge.remoteStub, new NativeAdEventsCallback(adError));
    }

    public final void callRemote(RemoteCall remoteCall) {
        ParentAwareBridge nativeAdBridge = this;
        while (true) {
            ParentAwareBridge parentAwareBridge = nativeAdBridge.parent;
            if (parentAwareBridge == null) {
                break;
            }
            nativeAdBridge = parentAwareBridge;
        }
        // The stub is read once into a local, so a concurrent change between the null check and
        // the send cannot turn it null.
        Object obj = nativeAdBridge.remoteStub.get();
        if (obj != null) {
            try {
                ((RemoteStub) obj).send(remoteCall);
            } catch (RemoteException e) {
                // A RemoteException is logged and swallowed, so callers get no sign that the call
                // failed.
                Preconditions.logError("#007 Could not call remote method.", e);
            }
        }
    }

    public final void close() {
        ParentAwareBridge nativeAdBridge = this;
        while (true) {
            ParentAwareBridge parentAwareBridge = nativeAdBridge.parent;
            if (parentAwareBridge == null) {
                break;
            }
            nativeAdBridge = parentAwareBridge;
        }
        // The root's host is closed before the session and stream stubs are told. The host comes
        // only from the constructor.
        nativeAdBridge.host.close();
        Preconditions.runIfPresent(nativeAdBridge.sessionStub, SignalCallbackStub::onClosed);
        Preconditions.runIfPresent(nativeAdBridge.streamStub, EventSinkStub::onClosed);
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStop() {
        ParentAwareBridge nativeAdBridge = this;
        while (true) {
            ParentAwareBridge parentAwareBridge = nativeAdBridge.parent;
            if (parentAwareBridge == null) {
                break;
            }
            nativeAdBridge = parentAwareBridge;
        }
        Preconditions.runIfPresent(nativeAdBridge.lifecycleListener, Mail::onStop);
    }

    @Override
    public final void setParent(Parent parent) {
        // Any Parent that is not a ParentAwareBridge throws ClassCastException. Passing null makes
        // this bridge its own root again.
        this.parent = (ParentAwareBridge) parent;
    }

    @Override
    public final void start() {
        ParentAwareBridge nativeAdBridge = this;
        while (true) {
            ParentAwareBridge parentAwareBridge = nativeAdBridge.parent;
            if (parentAwareBridge == null) {
                break;
            }
            nativeAdBridge = parentAwareBridge;
        }
        Preconditions.runIfPresent(nativeAdBridge.listener, Hook::start);
        Preconditions.runIfPresent(nativeAdBridge.streamStub, EventSinkStub::onStarted);
    }

    @Override
    public final void stop() {
        ParentAwareBridge nativeAdBridge = this;
        while (true) {
            ParentAwareBridge parentAwareBridge = nativeAdBridge.parent;
            if (parentAwareBridge == null) {
                break;
            }
            nativeAdBridge = parentAwareBridge;
        }
        Preconditions.runIfPresent(nativeAdBridge.listener, Hook::stop);
    }

    public ParentAwareBridge(BridgeDelegate host) {
        this.host = host;
    }
}
