package unnamed;

import androidx.annotation.NonNull;

public interface ResultRegistrar<TResult> {
    /**
     * listener must not be null; it receives TResult results.
     */
    void register(@NonNull ResultListener<TResult> listener);
}
