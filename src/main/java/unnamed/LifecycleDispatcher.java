/*
 * Fans lifecycle, attach and event callbacks out to up to four optional delegates held in public
 * nullable fields that are set from outside. Each callback reads the relevant field into a local
 * and skips it when null. Otherwise it calls a method on the delegate or hands it to a shared
 * singleton callback, so a field set to null simply silences that delegate. Where two delegates
 * receive an event, the primary storage delegate goes first, except in onSetup, where the chained
 * delegate goes first.
 */
package unnamed;

import javax.annotation.Nullable;

public final class LifecycleDispatcher implements ListenerBase, AppEventCallback, Hook,
        LifecycleListener3, Sink, Notifier, Mail, Timer, ToolSource {

    @Nullable
    public Storage primaryDelegate;
    @Nullable
    public SecondaryListener secondaryDelegate;
    @Nullable
    public ParentAwareBridge tertiaryDelegate;
    @Nullable
    public Config4 chainedDelegate;

    public final ListenerAdapter dispatcher = new ListenerAdapter(this, null);

    /**
     * Shared null guard used by onFinish and onDetach; the other callbacks write the same check
     * inline.
     */
    public static <T> void notifyIfNotNull(T object, ValueCallback<T> consumer) {
        if (object != null) {
            consumer.accept(object);
        }
    }

    @Override
    public final void onMessageReceived(Request request, String methodName, String payload) {
        Storage primaryDelegate = this.primaryDelegate;
        Config4 chainedDelegate = this.chainedDelegate;
        // Only the chained delegate receives incoming messages, with the request, method name and
        // payload passed through unchanged.
        if (chainedDelegate != null) {
            chainedDelegate.handleMessage(request, methodName, payload);
        }
    }

    @Override
    public final void onSessionAttached(SessionInfo session) {
        ParentAwareBridge tertiaryDelegate = this.tertiaryDelegate;
        if (tertiaryDelegate != null) {
            // The session is registered with the tertiary delegate only.
            tertiaryDelegate.addListener(session);
        }
    }

    @Override
    public final void onStop() {
        Storage primaryDelegate = this.primaryDelegate;
        // onStop, onStart, onResume2, onPause2 and onDestroy share this shape: the primary
        // delegate, then the chained delegate, each through its own singleton callback.
        StopStorageCallback stopStorageCallback = StopStorageCallback.INSTANCE;
        if (primaryDelegate != null) {
            stopStorageCallback.accept(primaryDelegate);
        }
        Config4 chainedDelegate = this.chainedDelegate;
        StopConfigCallback stopConfigCallback = StopConfigCallback.INSTANCE;
        if (chainedDelegate != null) {
            stopConfigCallback.accept(chainedDelegate);
        }
    }

    @Override
    public final void onStart() {
        Storage primaryDelegate = this.primaryDelegate;
        StartStorageCallback startStorageCallback = StartStorageCallback.INSTANCE;
        if (primaryDelegate != null) {
            startStorageCallback.accept(primaryDelegate);
        }
        Config4 chainedDelegate = this.chainedDelegate;
        StartConfigCallback startConfigCallback = StartConfigCallback.INSTANCE;
        if (chainedDelegate != null) {
            startConfigCallback.accept(chainedDelegate);
        }
    }

    @Override
    public final void onDestroyView() {
        // Only the primary delegate is told the view was destroyed; the chained delegate is left
        // alone here.
        Storage primaryDelegate = this.primaryDelegate;
        DestroyViewStorageCallback destroyViewStorageCallback = DestroyViewStorageCallback.INSTANCE;
        if (primaryDelegate != null) {
            destroyViewStorageCallback.accept(primaryDelegate);
        }
    }

    @Override
    public final void onResume2() {
        Storage primaryDelegate = this.primaryDelegate;
        // The primary delegate goes to RemoteCallbackNotifier, typed as a plain ObjectConsumer,
        // while the chained delegate gets the resume-specific callback.
        ObjectConsumer remoteCallbackNotifier = RemoteCallbackNotifier.INSTANCE;
        if (primaryDelegate != null) {
            remoteCallbackNotifier.accept(primaryDelegate);
        }
        Config4 chainedDelegate = this.chainedDelegate;
        ResumeConfigCallback resumeConfigCallback = ResumeConfigCallback.INSTANCE;
        if (chainedDelegate != null) {
            resumeConfigCallback.accept(chainedDelegate);
        }
    }

    @Override
    public final void onAttach(AttachInfo attachInfo) {
        Storage primaryDelegate = this.primaryDelegate;
        if (primaryDelegate != null) {
            // The attach info reaches the primary delegate through its callbacks, wrapped in an
            // AttachNotifier.
            et3.dispatch(primaryDelegate.callbacks, new AttachNotifier(attachInfo));
        }
        Config4 chainedDelegate = this.chainedDelegate;
        if (chainedDelegate != null) {
            // walk to the last delegate in the chain
            while (chainedDelegate.next != null) {
                chainedDelegate = chainedDelegate.next;
            }
            et3.dispatch(chainedDelegate.callbacks, new ListenerBridge(attachInfo));
        }
    }

    @Override
    public final void onPause2() {
        Storage primaryDelegate = this.primaryDelegate;
        PauseStorageCallback pauseStorageCallback = PauseStorageCallback.INSTANCE;
        if (primaryDelegate != null) {
            pauseStorageCallback.accept(primaryDelegate);
        }
        Config4 chainedDelegate = this.chainedDelegate;
        PauseConfigCallback pauseConfigCallback = PauseConfigCallback.INSTANCE;
        if (chainedDelegate != null) {
            pauseConfigCallback.accept(chainedDelegate);
        }
    }

    @Override
    public final void onDestroy() {
        Storage primaryDelegate = this.primaryDelegate;
        DestroyStorageCallback destroyStorageCallback = DestroyStorageCallback.INSTANCE;
        if (primaryDelegate != null) {
            destroyStorageCallback.accept(primaryDelegate);
        }
        Config4 chainedDelegate = this.chainedDelegate;
        DestroyConfigCallback destroyConfigCallback = DestroyConfigCallback.INSTANCE;
        if (chainedDelegate != null) {
            destroyConfigCallback.accept(chainedDelegate);
        }
    }

    @Override
    public final void onFinish() {
        // The secondary delegate is touched only here, and it is finished after the primary one.
        notifyIfNotNull(this.primaryDelegate, Storage::finish);
        notifyIfNotNull(this.secondaryDelegate, SecondaryListener::finish);
    }

    @Override
    public final void onVisibilityChanged() {
        ParentAwareBridge tertiaryDelegate = this.tertiaryDelegate;
        VisibilityCallback visibilityCallback = VisibilityCallback.INSTANCE;
        // Visibility changes, pause and resume here go to the tertiary delegate only, separate
        // from onPause2 and onResume2, which serve the other two delegates.
        if (tertiaryDelegate != null) {
            visibilityCallback.accept(tertiaryDelegate);
        }
    }

    @Override
    public final void onPause() {
        ParentAwareBridge tertiaryDelegate = this.tertiaryDelegate;
        PauseBridgeCallback pauseBridgeCallback = PauseBridgeCallback.INSTANCE;
        if (tertiaryDelegate != null) {
            pauseBridgeCallback.accept(tertiaryDelegate);
        }
    }

    @Override
    public final void onResume() {
        ParentAwareBridge tertiaryDelegate = this.tertiaryDelegate;
        ResumeBridgeCallback resumeBridgeCallback = ResumeBridgeCallback.INSTANCE;
        if (tertiaryDelegate != null) {
            resumeBridgeCallback.accept(tertiaryDelegate);
        }
    }

    @Override
    public final void onSetup(AdErrorParcel adError) {
        Config4 chainedDelegate = this.chainedDelegate;
        if (chainedDelegate != null) {
            // Reverse of the other paired callbacks: the chained delegate handles the error before
            // the primary one.
            chainedDelegate.handleSetup(adError);
        }
        Storage primaryDelegate = this.primaryDelegate;
        if (primaryDelegate != null) {
            primaryDelegate.handleSetup(adError);
        }
    }

    @Override
    public final void onAppEvent(String key, String value) {
        Storage primaryDelegate = this.primaryDelegate;
        if (primaryDelegate != null) {
            // App events become a key/value metadata entry on the primary delegate; the other
            // delegates do not see them.
            primaryDelegate.setMetadata(key, value);
        }
    }

    @Override
    public final void onDetach() {
        // Detaches the head of the chain only; unlike onAttach, it does not walk the next links.
        notifyIfNotNull(this.chainedDelegate, Config4::detach);
    }

    @Override
    public final void onReady() {
        ParentAwareBridge tertiaryDelegate = this.tertiaryDelegate;
        ValueCallback shutdownConsumer = ShutdownConsumer.INSTANCE;
        if (tertiaryDelegate != null) {
            // onReady passes the tertiary delegate to ShutdownConsumer, and onAttached below
            // passes it to CloseAction.
            shutdownConsumer.accept(tertiaryDelegate);
        }
    }

    @Override
    public final void onAttached() {
        ParentAwareBridge tertiaryDelegate = this.tertiaryDelegate;
        ValueCallback closeAction = CloseAction.INSTANCE;
        if (tertiaryDelegate != null) {
            closeAction.accept(tertiaryDelegate);
        }
    }
}
