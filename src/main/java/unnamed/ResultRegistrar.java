/*
 * Single-method contract that accepts a Task of the given result type.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface ResultRegistrar<TResult> {
    void register(@NonNull Task<TResult> listener);
}
