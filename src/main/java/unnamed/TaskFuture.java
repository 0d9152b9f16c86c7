/*
 * Tracks a background task run on a named single-thread executor. result holds the latest future
 * result and failure holds a stored IOException, and rethrowFailure surfaces either one without
 * declaring checked exceptions.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public final class TaskFuture {
    public FutureResult<? extends Resource> result;
    public final ExecutorService executor;
    public IOException failure;

    public TaskFuture(String name) {
        this.executor = Util.newSingleThreadExecutor(name);
    }

    public final boolean isDone() {
        return this.result != null;
    }

    public final void rethrowFailure() {
        try {
            if (this.failure != null) {
                throw this.failure;
            }
            if (this.result != null) {
                FutureResult<? extends Resource> future = this.result;
                int i = future.ticket;
                IOException produceErrorResult = future.error;
                // A result error counts only when a newer ticket exists: ticket 2 with
                // latestTicket 3 rethrows, but equal tickets do not.
                if (produceErrorResult != null && future.latestTicket > i) {
                    throw produceErrorResult;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the Throwable escapes unchanged; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
