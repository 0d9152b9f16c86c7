/*
 * A Factory builds a Rewinder for data of the class that getDataClass names. getData never returns
 * null.
 */
package unnamed;

import androidx.annotation.NonNull;

/** Data that can be reset to its start before it is read again. */
public interface Rewinder<T> {
    @NonNull
    T getData();

    void rewind();

    interface Factory<T> {
        @NonNull
        Rewinder<T> create(@NonNull T data);

        @NonNull
        Class<T> getDataClass();
    }
}
