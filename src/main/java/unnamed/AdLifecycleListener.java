/*
 * Lifecycle hook that ignores resume and pause and, on destroy, tells the controller's view
 * delegate to destroy itself; the context argument is never read.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

public final class AdLifecycleListener implements ApplicationLifecycleListener {
  public final NativeAdController delegate;

  public AdLifecycleListener(NativeAdController delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onResume(@Nullable Context activity) {
  }

  @Override
  public final void onPause(@Nullable Context activity) {
  }

  @Override
  public final void onDestroy(@Nullable Context activity) {
    this.delegate.viewDelegate.destroy();
  }
}
