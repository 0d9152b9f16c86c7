/*
 * Holds a parent component and an optional handler; each request getter builds a new one-element
 * set holding an ExecutorTask over the given watcher and the shared thread pool executor.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Set;

public class Registration {
  public final ParentComponent parent;

  @Nullable
  public final ViewHolder handler;

  public Registration(ParentComponent parent, @Nullable ViewHolder handler) {
    this.parent = parent;
    this.handler = handler;
  }

  /**
   * Same as the two-argument constructor with a null handler.
   */
  public Registration(ParentComponent parent) {
    this.parent = parent;
    this.handler = null;
  }

  public Set<ExecutorTask<LifecycleListener3>> getSourceRequests(
      TimeoutWatcher requestFactory) {
    return Collections.singleton(
        new ExecutorTask<>(requestFactory, ThreadPools.sharedExecutor));
  }

  public Set<ExecutorTask<TargetListener>> getTargetRequests(
      TimeoutWatcher requestFactory) {
    return Collections.singleton(
        new ExecutorTask<>(requestFactory, ThreadPools.sharedExecutor));
  }

}
