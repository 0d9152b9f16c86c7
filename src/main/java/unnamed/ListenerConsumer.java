/*
 * Attaches its stored HookListener to whatever target addListener receives. The target must be a
 * Hook, or the cast fails.
 */
package unnamed;

public final class ListenerConsumer implements ListenerRegistrar {
   public final HookListener listener;
   
    public ListenerConsumer(HookListener listener) {
        this.listener = listener;
    }

    @Override
    public final void addListener(Object target) {
      ((Hook) target).attach(this.listener);
   }

}
