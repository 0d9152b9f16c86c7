/*
 * Runs dispatch(Notifier::onNotify) at most once; the synchronized method sets notified
 * afterwards, so later calls do nothing.
 */
package unnamed;

import java.util.Set;

public final class OneShotNotifier extends ObservableSet<Notifier> {
    public boolean notified = false;

    public OneShotNotifier(Set<ExecutorTask<Notifier>> set) {
        super(set);
    }

    public final synchronized void notifyOnce() {
        if (!notified) {
            dispatch(Notifier::onNotify);
            notified = true;
        }
    }
}
