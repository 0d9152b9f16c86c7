package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes a Play-services task with a result or an error (the tasks library's TaskCompletionSource). */
public class CompletionSink<T> extends TaskCompletionSource<T> {
    public void setError(Exception error) {
        setException(error);
    }
}
