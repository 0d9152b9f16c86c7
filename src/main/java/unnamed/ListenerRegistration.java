package unnamed;

import androidx.annotation.Nullable;

/** A listener registered for a task's result; the listener is read and told under lock. */
public final class ListenerRegistration<T> {
    public final Object lock = new Object();
    @Nullable
    public Listener2<T> listener;

    public ListenerRegistration(Listener2<T> listener) {
        this.listener = listener;
    }
}
