/*
 * Dagger factory that builds a new ExecutorTask on each get call. It pairs the supplied executor
 * with either the gallery or the camera source, chosen by a flag read from the app-wide flag
 * store.
 */
package unnamed;


import dagger.internal.Factory;
import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class DispatcherFactory implements Factory {
   public final Provider<Camera> pgProvider;
   public final Provider<Executor> executorProvider;
   public final Provider<Gallery> tlProvider;

   public DispatcherFactory(Provider<Camera> pgProvider, Provider<Executor> executorProvider, Provider<Gallery> tlProvider) {
      this.pgProvider = pgProvider;
      this.executorProvider = executorProvider;
      this.tlProvider = tlProvider;
   }

   @Override
   public final Object get() {
      // All three providers are called before the flag is read, so each get draws a camera, an
      // executor and a gallery even though only one source is used.
      Camera camera = this.pgProvider.get();
      Executor executor = this.executorProvider.get();
      Gallery gallery = this.tlProvider.get();
      FlagTemplate<Boolean> flag = SettingsKeys.useGallerySource;
      ExecutorTask task;
      // When the flag is true the gallery is the source; when it is false the camera is used.
      if (AppComponent2.instance.flagStore.getValue(flag).booleanValue()) {
         task = new ExecutorTask(gallery, executor);
      } else {
         task = new ExecutorTask(camera, executor);
      }

      // This enforces the non-null contract of a provides method; task always comes from a
      // constructor here.
      Preconditions.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
      return task;
   }
}
