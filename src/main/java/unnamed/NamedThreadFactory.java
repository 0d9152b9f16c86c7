/*
 * ThreadFactory that gives every created thread the same fixed name; returned threads are not
 * started.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;

    public NamedThreadFactory(String name) {
        this.threadName = name;
    }

    @Override
    public final Thread newThread(final @NonNull Runnable params) {
        return new Thread(params, threadName);
    }
}
