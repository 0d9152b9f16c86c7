/*
 * Forwards view callbacks to the listener of a held pair. attachView stores the unwrapped view in
 * the holder before calling onDismissed, so the listener can see it. Errors go to onAdFailed, and
 * text is reported through onErrorCode with code 0.
 */
package unnamed;

import android.view.View;

public final class ViewBinder extends ViewCallbackBase {
    public ListenerPair<RemoteAdapter, LoadCallback> delegate;
    public final AttachedViewHolder view;

    public ViewBinder(AttachedViewHolder holder, ListenerPair<RemoteAdapter, LoadCallback> type, ViewRequest binder) {
        this.view = holder;
        this.delegate = type;
    }

    @Override
    public final void attachView(ObjectWrapper wrapped) {
        this.view.attachedView = (View) LocalObjectWrapper.unwrap(wrapped);
        this.delegate.listener.onDismissed();
    }

    @Override
    public final void forwardEvent(ErrorInfo error) {
        this.delegate.listener.onAdFailed(error);
    }

    @Override
    public final void showText(String string) {
        this.delegate.listener.onErrorCode( 0, string );
    }
}
