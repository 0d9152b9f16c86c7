/*
 * Holds a nullable Lottie listener and a dedicated lock object. Both fields are public, so callers
 * synchronize on lock themselves.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieListener;

/** A listener registered for a task's result; the listener is read and told under lock. */
public final class ListenerRegistration<T> {
    public final Object lock = new Object();
    @Nullable
    public LottieListener<T> listener;

    public ListenerRegistration(LottieListener<T> listener) {
        this.listener = listener;
    }
}
