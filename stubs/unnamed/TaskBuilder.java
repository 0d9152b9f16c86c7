// Stand-in for a task of the ads SDK's task graph: lets the code compile and run; no ads task runs, so its future fails at once with "No ad is loaded".
package unnamed;

import java.util.concurrent.TimeUnit;

public class TaskBuilder {
    public TaskBuilder withTimeout(long timeout, TimeUnit unit) {
        return this;
    }

    public TaskBuilder catching(Class<?> exceptionType, FallbackAdapter fallback) {
        return this;
    }

    public TaskHandle build() {
        TaskHandle handle = new TaskHandle();
        handle.setException(new IllegalStateException("No ad is loaded"));
        return handle;
    }
}
