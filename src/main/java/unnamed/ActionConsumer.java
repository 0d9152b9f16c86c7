/*
 * Routes each object passed to addListener, cast to Task, to that task's handle method with the
 * stored handler.
 */
package unnamed;

public final class ActionConsumer implements ListenerRegistrar{
   public final TaskHandler target;

    @Override
    public final void addListener(Object obj) {
        ((Task) obj).handle(this.target);
    }


   public ActionConsumer(TaskHandler taskHandler) {
       this.target = taskHandler;
   }

}
