/*
 * Starts tracking on the first attach to a view and forwards lifecycle events only after that.
 * onAttach sets the attached flag with compareAndSet, so the timer starts and the view is tracked
 * once, however often onAttach is called. After attachment, onStart dispatches onActive to the
 * session, and onStop fires the one-shot notifier and all session listeners. Before any attach,
 * start and stop do nothing.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ViewAttachListener implements ViewLifecycleListener {
    public final Session2 analytics;
    public final OneShotNotifier sessionManager;
    public final SessionListenerSet adapter;
    public final ViewTrackerManager viewHolder;
    public final FileRepository timer;
    public AtomicBoolean attached;

    public ViewAttachListener(Session2 analytics2, OneShotNotifier sessionManager2, SessionListenerSet adapter2, ViewTrackerManager viewHolder2, FileRepository timer2) {
        attached = new AtomicBoolean(false);
        analytics = analytics2;
        sessionManager = sessionManager2;
        adapter = adapter2;
        viewHolder = viewHolder2;
        timer = timer2;
    }

    @Override
    public final void onStart() {
        if (attached.get()) {
            analytics.dispatch(ToolSource::onActive);
        }
    }

    @Override
    public final void onStop() {
        if (attached.get()) {
            sessionManager.notifyOnce();
            adapter.notifyAllListeners();
        }
    }

    @Override
    public final synchronized void onAttach(View view) {
        if (attached.compareAndSet(false, true)) {
            timer.start();
            viewHolder.trackView(view);
        }
    }
}
